/*
 * Defines APP_NAME, the name of the preferences file SharedPref opens, and a set of string
 * constants whose values mostly repeat their own names, grouped around login, OTP, property type
 * and location, and profile data.
 */
package com.ixrafen.ixrafen.Utils;

public class Common {
    public static final String  APP_NAME                            = "IXRAFEN";

    public static final String USERMOBILENUMBEROTP = "USERMOBILENUMBEROTP";

    public static final String TYPEUSER = "TYPEUSER";
    public static final String AGENTTYPE = "AGENTTYPE";
    public static final String TYPEUSERREGISTER = "TYPEUSERREGISTER";

    public static  final String LOGINCODE= "LOGINCODE";


    public static final String PROP_LOCATION = "PROP_LOCATION";
    /**
     * Holds the same value as PROPERTYTYPE, so anything stored under either constant is one and
     * the same entry.
     */
    public static final String PROPERTYTYPESPINNER= "PROPERTYTYPE";
    public static final String PROP_TYPE_ID= "PROP_TYPE_ID";
    public static final String PROPERTYTYPE="PROPERTYTYPE";
    public static final String CODEFORMAT="CODEFORMAT";
    public final static String PROPERTYTYPECOMMERCIAL="PROPERTYTYPECOMMERCIAL";
    public static final String OTP= "OTP";

    public static final String OTPMATCH= "OTPMATCH";

//    profile

    public static final String USERID="USERID";
    public static final String STATE_ID="STATE_ID";
    public static final String USER_EMAIL_ID="USER_EMAIL_ID";
    public static final String USER_EMAIL_PASSWORD="USER_EMAIL_PASSWORD";
    public static final String USER_MOBILE_NUMBERS="USER_MOBILE_NUMBERS";





}
