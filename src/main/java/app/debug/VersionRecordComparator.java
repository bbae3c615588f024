package app.debug;

import com.prilaren.googleanalysis.debug.bean.VersionRecord;

import java.util.Comparator;

/**
 * 从大到小排序
 */
public final class VersionRecordComparator implements Comparator<VersionRecord> {
    @Override
    public int compare(VersionRecord versionRecord0, VersionRecord versionRecord1) {
        String v0 = versionRecord0.version;
        int vc0;
        try {
            // Every non-digit is stripped, so "1.7.2" becomes 172; no digits, or too many for an
            // int, gives -1.
            vc0 = Integer.parseInt(v0.replaceAll("[^\\d]", ""));
        } catch (Exception e) {
            vc0 = -1;
        }
        String v1 = versionRecord1.version;
        int vc1;
        try {
            vc1 = Integer.parseInt(v1.replaceAll("[^\\d]", ""));
        } catch (Exception e) {
            vc1 = -1;
        }

        if (vc0 < 0){
            // 若版本为无法解析版本，则在最后
            return vc1 < 0 ? 0 : 1;
        }else if(vc1 < 0){
            // 若版本为无法解析版本，则在最后
            return -1;
        }else {
            String[] c0s = v0.replaceAll("^\\D+|\\D+$", "").split("\\D+");
            String[] c1s = v1.replaceAll("^\\D+|\\D+$", "").split("\\D+");
            // 逐段比较版本数字
            int n = 0;
            int minLength = Math.min(c0s.length, c1s.length);
            // Numeric parts are compared in order, larger first: "1.8" sorts before "1.7.2"
            // because 8 beats 7.
            while (n < minLength) {
                int direct = Long.compare(Long.parseLong(c1s[n]), Long.parseLong(c0s[n]));
                if (direct == 0) {
                    n++;
                } else {
                    return direct;
                }
            }
            // When one is a prefix of the other the longer comes first, so 1.7.2 sorts ahead of 1.7.
            return c1s.length - c0s.length;
        }
    }
}
