/*
 * Wraps the "shippedstats" array of a JSON reply as a list of ShippedAllProductModel, using that
 * one name for field, getter and setter.
 */
package com.ixrafen.ixrafen.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "shippedstats"
})
public class ShippedAllProductresponse {
    // Stays null if the reply has no "shippedstats" key, and is then left out on output.
    @JsonProperty("shippedstats")
    private List<ShippedAllProductModel> shippedAllProductModels = null;

    @JsonProperty("shippedstats")
    public List<ShippedAllProductModel> getShippedAllProductModels() {
        return shippedAllProductModels;
    }

    @JsonProperty("shippedstats")
    public void setShippedAllProductModels(List<ShippedAllProductModel> shippedAllProductModels) {
        this.shippedAllProductModels = shippedAllProductModels;
    }

}
