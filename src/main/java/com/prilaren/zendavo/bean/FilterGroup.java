/*
 * Models a named group of filters and builds it from JSON with a custom Jackson deserializer. The
 * deserializer first copies the group's primitive and String fields by reflection. It then parses
 * ratio and the three localized names, and only after that reads the filters array, because the
 * group's type decides which Filter subclass each entry becomes. Parse errors are printed and
 * swallowed, so a caller always gets a FilterGroup back, possibly only partly filled. isNew ties
 * the group to a shared preference keyed by its name.
 */
package com.prilaren.zendavo.bean;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import android.graphics.Point;
import android.text.TextUtils;

import app.storage.JsonUtils;

import com.prilaren.zendavo.bean.filter.CCDFilter;
import com.prilaren.zendavo.bean.filter.CompositeFilter;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.bean.filter.LutFilter;
import com.prilaren.zendavo.bean.filter.OverlayFilter;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonParser;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonDeserializer;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.SharedConfig;

@JsonDeserialize(using = FilterGroup.FilterGroupDeserializer.class)
public class FilterGroup {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {
        String LUT = "lut";
        String OVERLAY = "overlay";
        String COMPOSITE = "composite";
        String CCD = "ccd";
    }

    public String name;
    /**
     * Selects the Filter subclass for every entry in filters; stays lut when the JSON gives no
     * type.
     */
    public String type = FilterType.LUT;
    /**
     * Default aspect of 168 by 180, kept when the JSON has no parsable ratio.
     */
    public Point ratio = new Point(168, 180);
    public LocalizedName display;
    public LocalizedName title;
    public LocalizedName desc;

    public List<Filter> filters;

    public boolean rateUs;
    public boolean newState;

    /**
     * Falls back to the raw name when no localized display name was parsed.
     */
    public String getDisplayName() {
        return display == null ? name : display.getName();
    }

    /**
     * A group counts as new only while newState is set and the preference "<name>_used" is still
     * false; for name "a" the key is "a_used".
     */
    public boolean isNew() {
        return newState && !SharedConfig.getInstance().getDefaultStore()
                .getBoolean(name + "_used", false);
    }

    public static class FilterGroupDeserializer extends JsonDeserializer<FilterGroup> {

        /**
         * Parses the subtree under one key into clazz. Returns null when the key is empty, absent
         * or fails to parse, which lets callers keep their field defaults.
         */
        private <T> T deserializeNotBase(JsonNode root, String getName, Class<T> clazz){
            if(!TextUtils.isEmpty(getName)){
                JsonNode getRoot = root.get(getName);
                if(getRoot != null) {
                    try {
                        return JsonUtils.fromJson(getRoot.toString(), clazz);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public FilterGroup deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            FilterGroup filterGroup = new FilterGroup();
            try {
                // getFields returns only public fields, so name, type, rateUs and newState are the
                // plain fields copied below.
                Field[] fields = FilterGroup.class.getFields();
                JsonNode root = (JsonNode) p.getCodec().readTree(p);

                // plain fields (primitives and strings) are copied by reflection
                for(Field field: fields){
                    // Skips ratio, the localized names and filters here, since they need their own
                    // parsing below.
                    if(!field.getType().isPrimitive()
                            && field.getType() != String.class){
                        continue;
                    }
                    JsonNode getRoot = root.get(field.getName());
                    if(getRoot != null){
                        if(field.getType() == String.class){
                            // asText turns a non-text JSON value into its text form, so a numeric
                            // name still sets the field.
                            field.set(filterGroup, getRoot.asText());
                        }else if(field.getType() == int.class
                                || field.getType() == Integer.class){
                            field.setInt(filterGroup, getRoot.asInt());
                        }else if(field.getType() == boolean.class
                                || field.getType() == Boolean.class){
                            field.setBoolean(filterGroup, getRoot.asBoolean());
                        }
                    }
                }

                // The ratio, display, title and desc defaults are replaced only by a value that parsed.
                Point ratio = deserializeNotBase(root, "ratio", Point.class);
                if(ratio != null){
                    filterGroup.ratio = ratio;
                }
                LocalizedName display = deserializeNotBase(root, "display", LocalizedName.class);
                if(display != null){
                    filterGroup.display = display;
                }
                LocalizedName groupTitle = deserializeNotBase(root, "title", LocalizedName.class);
                if(groupTitle != null){
                    filterGroup.title = groupTitle;
                }
                LocalizedName groupDesc = deserializeNotBase(root, "desc", LocalizedName.class);
                if(groupDesc != null){
                    filterGroup.desc = groupDesc;
                }

                // Read after type is set, since the loop below picks the class from
                // filterGroup.type.
                JsonNode filters = root.get("filters");
                if(filters != null){
                    JSONArray array = new JSONArray(filters.toString());
                    // An empty or missing array leaves filters null rather than an empty list, so
                    // callers must handle null.
                    if(array.length() > 0) {
                        filterGroup.filters = new ArrayList<>(array.length());
                    }
                    for(int i = 0; i < array.length(); ++i){
                        Object filter = array.get(i);
                        // Non-object entries such as strings or numbers are skipped.
                        if(filter instanceof JSONObject){
                            Class cls = null;
                            // An unknown type leaves cls null, so every entry is dropped and a
                            // non-empty array yields an empty list.
                            if(FilterType.LUT.equals(filterGroup.type)){
                                cls = LutFilter.class;
                            }else if(FilterType.OVERLAY.equals(filterGroup.type)){
                                cls = OverlayFilter.class;
                            }else if(FilterType.COMPOSITE.equals(filterGroup.type)){
                                cls = CompositeFilter.class;
                            }else if(FilterType.CCD.equals(filterGroup.type)){
                                cls = CCDFilter.class;
                            }

                            if(cls != null){
                                Filter obj = (Filter) JsonUtils.fromJson(
                                		((JSONObject)filter).toString(),
                                        cls);
                                if(obj != null){
                                    Object title = null;
                                    try {
                                        // JSONObject.get throws when the key is absent; the catch
                                        // leaves title null, so the mapped value is kept.
                                        title = ((JSONObject) filter).get("title");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Only when the value is a JSON object is it parsed again as
                                    // LocalizedName and assigned directly, replacing whatever the
                                    // generic mapping produced.
                                    if(title instanceof JSONObject) {
                                        obj.title = JsonUtils.fromJson(title.toString(),
                                                LocalizedName.class);
                                    }

                                    Object desc = null;
                                    try {
                                        desc = ((JSONObject) filter).get("desc");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if(desc instanceof JSONObject) {
                                        obj.desc = JsonUtils.fromJson(desc.toString(),
                                                LocalizedName.class);
                                    }

                                    // Entries whose mapping returned null are not added, so the
                                    // list can be shorter than the array.
                                    filterGroup.filters.add(obj);
                                }
                            }
                        }
                    }
                }

            }catch (Exception e){
                // Any failure stops parsing at that point; fields already set stay, and later ones
                // keep their defaults.
                e.printStackTrace();
            }
            return filterGroup;
        }
    }
}
