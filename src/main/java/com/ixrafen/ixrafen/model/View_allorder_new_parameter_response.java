/*
 * Wraps the "commercial" array of a JSON object as a list of View_allorder_new_parameter, with
 * field, getter and setter all mapped to that one key.
 */
package com.ixrafen.ixrafen.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "commercial"
})
public class View_allorder_new_parameter_response {
    // Null until a "commercial" key is read, and a null list is omitted on output.
    @JsonProperty("commercial")
    private List<View_allorder_new_parameter> commercialList = null;

    @JsonProperty("commercial")
    public List<View_allorder_new_parameter> getCommercialList() {
        return commercialList;
    }

    @JsonProperty("commercial")
    public void setCommercialList(List<View_allorder_new_parameter> commercialList) {
        this.commercialList = commercialList;
    }

}
