/*
 * Models one shipped order line as Jackson reads and writes it. Every value is held as a String,
 * including quantities, charges, prices and dates. The JSON name is given both on each private
 * field and on its getter, and each pair agrees, so field and accessors form one property per
 * name. ShippedAllProductresponse gathers these under "shippedstats", and null values are omitted
 * on output.
 */
package com.ixrafen.ixrafen.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Output follows the field declaration order, which differs from the order of the getters. For
 * example, total_shipped_order comes last although its getter comes first.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "status",
        "pro_name",
        "disc_applied",
        "order_id",
        "suborder_id",
        "order_qty",
        "delivery_charge",
        "date",
        "customer",
        "cust_address",
        "cust_pincode",
        "payment_mode",
        "payment",
        "shipping",
        "price",
        "img",
        "total_shipped_order"
})
public class ShippedAllProductModel {
    // Annotating the private field lets Jackson see it directly. Each unannotated setter links to
    // it through a matching implicit name, such as setPricee to pricee.
    @JsonProperty("status")
    private String status;
    @JsonProperty("pro_name")
    private String product_name;
    // Held as text; the class itself does not show whether it is a flag or an amount.
    @JsonProperty("disc_applied")
    private String discount_applied;
    @JsonProperty("order_id")
    private  String order_id_no;
    @JsonProperty("suborder_id")
    private String suborder_id_no;
    // The quantity arrives as text, for example "3". Callers needing a number must parse it and
    // handle non-numeric input themselves.
    @JsonProperty("order_qty")
    private String order_quantity;
    // Kept as text like the other amounts, so this class does no rounding or currency handling.
    @JsonProperty("delivery_charge")
    private String delivery_charges;
    // Stored exactly as sent; this class applies no date format or parsing.
    @JsonProperty("date")
    private String dates;
    @JsonProperty("customer")
    private String customers;
    @JsonProperty("cust_address")
    private String cust_addresss;
    @JsonProperty("cust_pincode")
    private String cust_pincodes;
    @JsonProperty("payment_mode")
    private String payment_modes;
    @JsonProperty("payment")
    private String payments;
    @JsonProperty("shipping")
    private String shippings;
    @JsonProperty("price")
    private String pricee;
    @JsonProperty("img")
    private String imges;
    // Lives on each record rather than on the wrapper, so every entry in a list carries its own
    // value for this count.
    @JsonProperty("total_shipped_order")
    private String number_of_shipped_order;

    // A JSON value of "5" here comes back from this getter as the string "5", not as an int.
    @JsonProperty("total_shipped_order")
    public String getNumber_of_shipped_order() {
        return number_of_shipped_order;
    }

    public void setNumber_of_shipped_order(String number_of_shipped_order) {
        this.number_of_shipped_order = number_of_shipped_order;
    }

    @JsonProperty("img")
    public String getImges() {
        return imges;
    }

    public void setImges(String imges) {
        this.imges = imges;
    }

    @JsonProperty("price")
    public String getPricee() {
        return pricee;
    }

    public void setPricee(String pricee) {
        this.pricee = pricee;
    }

    @JsonProperty("shipping")
    public String getShippings() {
        return shippings;
    }

    public void setShippings(String shippings) {
        this.shippings = shippings;
    }

    @JsonProperty("payment")
    public String getPayments() {
        return payments;
    }

    public void setPayments(String payments) {
        this.payments = payments;
    }

    @JsonProperty("payment_mode")
    public String getPayment_modes() {
        return payment_modes;
    }

    public void setPayment_modes(String payment_modes) {
        this.payment_modes = payment_modes;
    }

    @JsonProperty("cust_pincode")
    public String getCust_pincodes() {
        return cust_pincodes;
    }

    public void setCust_pincodes(String cust_pincodes) {
        this.cust_pincodes = cust_pincodes;
    }

    @JsonProperty("cust_address")
    public String getCust_addresss() {
        return cust_addresss;
    }

    public void setCust_addresss(String cust_addresss) {
        this.cust_addresss = cust_addresss;
    }

    @JsonProperty("customer")
    public String getCustomers() {
        return customers;
    }

    public void setCustomers(String customers) {
        this.customers = customers;
    }

    @JsonProperty("date")
    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    @JsonProperty("delivery_charge")
    public String getDelivery_charges() {
        return delivery_charges;
    }

    public void setDelivery_charges(String delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    @JsonProperty("order_qty")
    public String getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        this.order_quantity = order_quantity;
    }

    @JsonProperty("suborder_id")
    public String getSuborder_id_no() {
        return suborder_id_no;
    }

    public void setSuborder_id_no(String suborder_id_no) {
        this.suborder_id_no = suborder_id_no;
    }

    @JsonProperty("order_id")
    public String getOrder_id_no() {
        return order_id_no;
    }

    public void setOrder_id_no(String order_id_no) {
        this.order_id_no = order_id_no;
    }

    @JsonProperty("disc_applied")
    public String getDiscount_applied() {
        return discount_applied;
    }

    public void setDiscount_applied(String discount_applied) {
        this.discount_applied = discount_applied;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("pro_name")
    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
