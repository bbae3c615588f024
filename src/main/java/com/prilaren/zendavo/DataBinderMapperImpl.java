/*
 * Aggregating data-binding mapper whose collectDependencies returns the base adapters mapper and
 * the kolorofilter module mapper, so bindings from both can be resolved.
 */
package com.prilaren.zendavo;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    static {
        new SparseIntArray(0);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.prilaren.kolorofilter.DataBinderMapperImpl());
        return result;
    }
}
