/*
 * A CPU entry mapped from JSON, with model, name, rank and GPU list. Its model field can hold
 * several model names separated by "|".
 */
package com.prilaren.deviceinfo.cpu;

import com.fasterxml.jackson.annotation.JsonProperty;

import android.text.TextUtils;

import java.util.List;

public class CpuBean {
    @JsonProperty("model")
    public String model;

    @JsonProperty("cpuName")
    public String cpuName;

    @JsonProperty("rank")
    public int rank;

    @JsonProperty("gpu")
    public List<String> gpu;

    public CpuBean() {
    }


    public CpuBean(String cpuName, String model, int rank) {
        this.cpuName = cpuName;
        this.model = model;
        this.rank = rank;
    }

    /**
     * Matches queryModel exactly, and case-sensitively, against each "|"-separated part. For
     * example, model "A|B" matches "B" but not "b" or "A|B". An empty model or an empty query
     * gives false.
     */
    public boolean isModelContain(String queryModel) {
        if (TextUtils.isEmpty(model) || TextUtils.isEmpty(queryModel)) {
            return false;
        }

        String[] split = model.split("\\|");
        if (split == null || split.length == 0) {
            return false;
        }
        for (String s : split) {
            if (s.equals(queryModel)) {
                return true;
            }
        }
        return false;
    }
}
