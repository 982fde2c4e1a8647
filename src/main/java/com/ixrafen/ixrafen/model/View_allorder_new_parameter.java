/*
 * Models one project listing with the same fifteen JSON properties and order as AllProduct. It is
 * a separate type, used as the element of the "commercial" list in
 * View_allorder_new_parameter_response. The fields are private and unannotated, so Jackson reaches
 * them only through the getters, which carry the JSON names, and their matching setters. Absent
 * properties stay null, and null ones are skipped when written.
 */
package com.ixrafen.ixrafen.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Output order follows this list, which here matches the order in which the getters are declared.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "project_id",
        "builder",
        "property_type",
        "property_location",
        "project_name",
        "price_range",
        "price_per_sq_fit",
        "possession",
        "property_address",
        "project_image",
        "location_map",
        "price_list_image",
        "and_username",
        "and_email",
        "and_mobile"
})

public class View_allorder_new_parameter {
    // The class shares no parent with AllProduct, so a change to one JSON name must be made in
    // both classes to keep the two listings alike.
    private String pro_Id;
    private String builder;
    private String prop_type;
    private String prop_location;
    private String proj_name;
    private String proj_range;
    private String proj_sq_ft;
    private String possession;
    private String proj_add;
    private String proj_image;
    private String proj_map;
    private String price_list_image;
    private String owner_user_name;
    private String owner_email;
    private String owner_mobile;

    // For instance, {"project_id":"9","and_mobile":null} sets pro_Id to "9" and leaves
    // owner_mobile null, and on output only "project_id" is written.
    @JsonProperty("project_id")
    public String getPro_Id() {
        return pro_Id;
    }

    // Unannotated, but linked to getPro_Id by the shared implicit name pro_Id, so it receives
    // "project_id" on input.
    public void setPro_Id(String pro_Id) {
        this.pro_Id = pro_Id;
    }

    @JsonProperty("builder")
    public String getBuilder() {
        return builder;
    }

    public void setBuilder(String builder) {
        this.builder = builder;
    }

    @JsonProperty("property_type")
    public String getProp_type() {
        return prop_type;
    }

    public void setProp_type(String prop_type) {
        this.prop_type = prop_type;
    }

    @JsonProperty("property_location")
    public String getProp_location() {
        return prop_location;
    }

    public void setProp_location(String prop_location) {
        this.prop_location = prop_location;
    }
    @JsonProperty("project_name")
    public String getProj_name() {
        return proj_name;
    }

    public void setProj_name(String proj_name) {
        this.proj_name = proj_name;
    }
    @JsonProperty("price_range")
    public String getProj_range() {
        return proj_range;
    }

    public void setProj_range(String proj_range) {
        this.proj_range = proj_range;
    }
    // The key is "price_per_sq_fit", not "_ft"; the annotation must match the JSON exactly for the
    // value to bind.
    @JsonProperty("price_per_sq_fit")
    public String getProj_sq_ft() {
        return proj_sq_ft;
    }

    public void setProj_sq_ft(String proj_sq_ft) {
        this.proj_sq_ft = proj_sq_ft;
    }

    @JsonProperty("possession")
    public String getPossession() {
        return possession;
    }

    public void setPossession(String possession) {
        this.possession = possession;
    }
    @JsonProperty("property_address")
    public String getProj_add() {
        return proj_add;
    }

    public void setProj_add(String proj_add) {
        this.proj_add = proj_add;
    }
    @JsonProperty("project_image")
    public String getProj_image() {
        return proj_image;
    }

    public void setProj_image(String proj_image) {
        this.proj_image = proj_image;
    }
    @JsonProperty("location_map")
    public String getProj_map() {
        return proj_map;
    }

    public void setProj_map(String proj_map) {
        this.proj_map = proj_map;
    }
    @JsonProperty("price_list_image")
    public String getPrice_list_image() {
        return price_list_image;
    }

    public void setPrice_list_image(String price_list_image) {
        this.price_list_image = price_list_image;
    }
    // The and_* owner contact properties come last both here and in the output order.
    @JsonProperty("and_username")
    public String getOwner_user_name() {
        return owner_user_name;
    }

    public void setOwner_user_name(String owner_user_name) {
        this.owner_user_name = owner_user_name;
    }
    @JsonProperty("and_email")
    public String getOwner_email() {
        return owner_email;
    }

    public void setOwner_email(String owner_email) {
        this.owner_email = owner_email;
    }
    @JsonProperty("and_mobile")
    public String getOwner_mobile() {
        return owner_mobile;
    }

    public void setOwner_mobile(String owner_mobile) {
        this.owner_mobile = owner_mobile;
    }

}
