// Stand-in for ExoPlayer's AnalyticsCollector (R8-renamed inside AppLovin's shaded copy, which is
// not served here): called members only, the static event bodies the merged lambda classes hand
// on to. No player runs here, so none of them is reached and each does nothing.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.m.VideoSize;

public class a_2 {
    public static void b0(a_2 collector) {
    }

    public static void c0(b_2.a_2 event, b_2 listener) {
    }

    public static void d0(b_2.a_2 event, com.applovin.exoplayer2.g.a_2 metadata, b_2 listener) {
    }

    public static void g0(b_2.a_2 event, ak value, b_2 listener) {
    }

    public static void h(b_2.a_2 event, b_2 listener) {
    }

    public static void j0(b_2.a_2 event, e_2 counters, b_2 listener) {
    }

    public static void p(b_2.a_2 event, b_2 listener) {
    }

    public static void q(b_2.a_2 event, b_2 listener) {
    }

    public static void u(b_2.a_2 event, an.a_2 value, b_2 listener) {
    }

    public static void v(b_2.a_2 event, VideoSize videoSize, b_2 listener) {
    }

    public static void x(b_2.a_2 event, Exception error, b_2 listener) {
    }
}
