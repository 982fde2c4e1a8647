/*
 * Wraps the JSON object whose "residential" array Jackson turns into a list of AllProduct entries,
 * and writes it back under the same key.
 */
package com.ixrafen.ixrafen.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "residential"
})
public class AllProductResponse {

    // Field, getter and setter all name "residential".
    @JsonProperty("residential")
    private List<AllProduct> allProductList = null;

    // Returns null, not an empty list, when the JSON had no "residential" key.
    @JsonProperty("residential")
    public List<AllProduct> getAllProductList() {
        return allProductList;
    }

    @JsonProperty("residential")
    public void setAllProductList(List<AllProduct> allProductList) {
        this.allProductList = allProductList;
    }
}
