/*
 * Groups ChoiceBean items under a title that has a default and eighteen per-language variants.
 * getTitleByLanguage uses the same language-id lookup and null fallback as ChoiceBean. getBeans
 * gives callers a non-null list to read. instanceCopy copies the titles and rebuilds the bean list
 * from per-item copies, so a copied group can be edited without touching the source.
 */
package com.prilaren.uninstall.bean;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

import util.ToolRegistry;

public class ChoiceGroup {
    public String title;
    /**
     * May be null, for example when the JSON has no beans entry. Reading through getBeans avoids
     * null checks.
     */
    public List<ChoiceBean> beans;
    public String titleAr;
    public String titleBn;
    public String titleDe;
    public String titleEs;
    public String titleFr;
    public String titleHi;
    public String titleIn;
    public String titleIt;
    public String titleJa;
    public String titleKo;
    public String titleMs;
    public String titlePt;
    public String titleRu;
    public String titleTh;
    public String titleTr;
    public String titleVi;
    public String titleZh;
    public String titleHk;

    @JsonIgnore
    public String getTitleByLanguage() {
        // Ids 2 to 19 map to titleAr through titleHk in declaration order, and any other id
        // returns title.
        switch (ToolRegistry.getLanguageId()) {
            case 2:
                return titleAr == null ? title : titleAr;
            case 3:
                return titleBn == null ? title : titleBn;
            case 4:
                return titleDe == null ? title : titleDe;
            case 5:
                return titleEs == null ? title : titleEs;
            case 6:
                return titleFr == null ? title : titleFr;
            case 7:
                return titleHi == null ? title : titleHi;
            case 8:
                return titleIn == null ? title : titleIn;
            case 9:
                return titleIt == null ? title : titleIt;
            case 10:
                return titleJa == null ? title : titleJa;
            case 11:
                return titleKo == null ? title : titleKo;
            case 12:
                return titleMs == null ? title : titleMs;
            case 13:
                return titlePt == null ? title : titlePt;
            case 14:
                return titleRu == null ? title : titleRu;
            case 15:
                return titleTh == null ? title : titleTh;
            case 16:
                return titleTr == null ? title : titleTr;
            case 17:
                return titleVi == null ? title : titleVi;
            case 18:
                return titleZh == null ? title : titleZh;
            case 19:
                return titleHk == null ? title : titleHk;
            default:
                return title;
        }
    }

    public List<ChoiceBean> getBeans() {
        // When beans is null, a fresh empty list is returned but not stored, so anything added to
        // it is lost. Otherwise the live list is returned, and changes made through it affect this
        // group.
        return beans == null ? new ArrayList<>() : beans;
    }

    public ChoiceGroup instanceCopy() {
        ChoiceGroup group = new ChoiceGroup();
        group.title = title;
        group.titleAr = titleAr;
        group.titleBn = titleBn;
        group.titleDe = titleDe;
        group.titleEs = titleEs;
        group.titleFr = titleFr;
        group.titleHi = titleHi;
        group.titleIn = titleIn;
        group.titleIt = titleIt;
        group.titleJa = titleJa;
        group.titleKo = titleKo;
        group.titleMs = titleMs;
        group.titlePt = titlePt;
        group.titleRu = titleRu;
        group.titleTh = titleTh;
        group.titleTr = titleTr;
        group.titleVi = titleVi;
        group.titleZh = titleZh;
        group.titleHk = titleHk;
        // A null list stays null in the copy rather than becoming empty, so the copy behaves the
        // same under getBeans.
        if (beans != null) {
            group.beans = new ArrayList<>();
            for (ChoiceBean bean : beans) {
                // Null entries are dropped, so a source list [a, null, b] yields a copy of two
                // elements, and indexes can shift between source and copy.
                if (bean == null) {
                    continue;
                }
                // Each element is copied too, so editing a bean in the copy leaves the original
                // group's beans unchanged.
                group.beans.add(bean.instanceCopy());
            }
        }
        return group;
    }
}
