/*
 * Holds two fixed lists of chipset name strings and one matcher that tests a reported chipset name
 * against either list. The static block fills knownSocs and then otherSocs once, when the class is
 * first used, and both lists are assigned only after they are full. matchesSoc normalizes the
 * given name and each entry in the same way and returns on the first entry found inside the name,
 * so the order of entries does not change the result.
 */
package app.chipset;

import java.util.ArrayList;

public final class ChipsetMatcher {

    /**
     * Raw ArrayList of String entries, as matchesSoc casts every element to String; any other
     * element type would throw ClassCastException there.
     */
    public static final ArrayList knownSocs;
    public static final ArrayList otherSocs;

    static {
        // The initial capacity of 15 is only a hint; the list grows to hold all the entries added
        // below.
        ArrayList arr = new ArrayList(15);

        arr.add("HisiliconKirin9000");
        arr.add("HisiliconKirin990");
        arr.add("HisiliconKirin980");
        arr.add("HisiliconKirin970");
        arr.add("HisiliconKirin820");

        arr.add("kirin9000E");
        arr.add("kirin9000");
        arr.add("kirin990");
        arr.add("kirin980");
        arr.add("kirin970");
        arr.add("kirin820");

        arr.add("QualcommTechnologies,IncSM8350");
        arr.add("QualcommTechnologies,IncSM8250");

        arr.add("QualcommTechnologies,IncSM8150_Plus");
        arr.add("QualcommTechnologies,IncSM8150");
        arr.add("QualcommTechnologies,IncSM8150P");

        arr.add("QualcommTechnologies,IncSDM845");

        arr.add("QualcommTechnologies,IncSDM730GAIE");
        arr.add("QualcommTechnologies,IncSDM730");

        arr.add("QualcommTechnologies,IncSDM765");
        arr.add("QualcommTechnologies,IncSDM765GATE");

        arr.add("QualcommTechnologies,IncMSM8998");

        arr.add("SAMSUNGExynos9820");
        arr.add("SAMSUNGExynos9810");
        arr.add("SAMSUNGExynos8895");

        arr.add("MT6885");
        arr.add("MTK6785");

        knownSocs = arr;

        ArrayList arr2 = new ArrayList();

        arr2.add("QualcommTechnologies,IncSDM636");
        arr2.add("QualcommTechnologies,IncSDM660");
        arr2.add("QualcommTechnologies,IncSDM665");
        arr2.add("QualcommTechnologies,IncSDM670");
        arr2.add("QualcommTechnologies,IncSDM675");
        arr2.add("QualcommTechnologies,IncMSM8996");
        arr2.add("QualcommTechnologies,IncMSM8996pro");
        arr2.add("QualcommTechnologies,IncSM7125");
        arr2.add("QualcommTechnologies,IncSM6150");
        arr2.add("QualcommTechnologies,IncMSM8976SG");

        arr2.add("HisiliconKirin810");
        arr2.add("HisiliconKirin710");
        arr2.add("HisiliconKirin950");
        arr2.add("HisiliconKirin955");
        arr2.add("HisiliconKirin965");

        arr2.add("samsungexynos8890");

        arr2.add("kirin810");
        arr2.add("kirin710");
        arr2.add("kirin950");
        arr2.add("kirin955");
        arr2.add("kirin965");

        arr2.add("MT6833");
        arr2.add("MT6771");
        arr2.add("MT6768");
        arr2.add("MT6762");
        arr2.add("MT6763");

        otherSocs = arr2;
    }

    // Compares ignoring case, spaces and underscores; a list entry contained in the name also matches.
    public static boolean matchesSoc(String soc, ArrayList list) {
        // A null or empty name returns false before any entry is read; a null list is not checked
        // and would throw on size().
        if (soc == null || soc.length() == 0) return false;

        // Only case, spaces and underscores are dropped; commas and other punctuation stay, so
        // "Qualcomm Technologies, Inc SM8150" becomes "qualcommtechnologies,incsm8150" and matches
        // only entries that also keep the comma.
        String socLower = soc.toLowerCase().replaceAll(" ", "").replaceAll("_", "");

        for (int i = 0, size = list.size(); i < size; i++) {
            String entry = ((String) list.get(i)).toLowerCase().replaceAll(" ", "").replaceAll("_", "");
            // Containment makes shorter entries match longer names, e.g. "Kirin 990 5G" becomes
            // "kirin9905g", which contains "kirin990" and returns true; the equals test is covered
            // by contains.
            if (socLower.equals(entry) || socLower.contains(entry)) return true;
        }
        return false;
    }
}
