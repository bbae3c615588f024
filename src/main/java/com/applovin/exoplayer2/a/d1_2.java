/*
 * Holds static no-op hooks, one for each listener callback shape. Each takes a b_2 listener and,
 * except for I, a b_2.a_2 event, followed by values specific to that callback, and returns without
 * reading any argument. Since nothing is dereferenced, a call with null arguments, in any order,
 * has no effect and cannot throw. Every name is distinct, so there is no overloading, and a caller
 * must name the hook whose argument list matches its callback.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.m.o;
import com.applovin.exoplayer2.v_2;

import java.io.IOException;

// Empty default implementations of the listener callbacks.
public final class d1_2 {
    /**
     * A and Q take the same argument types, and so do B, R, b0 and g0, and also O, a0 and v. They
     * are still separate hooks, and choosing one over another changes nothing, because all of them
     * are empty.
     */
    public static void A(b_2 listener, b_2.a_2 event, v_2 value, h_2 other) {
    }

    public static void B(b_2 listener, b_2.a_2 event, Exception e) {
    }

    public static void C(b_2 listener, b_2.a_2 event, Object obj, long j) {
    }

    public static void D(b_2 listener, b_2.a_2 event, String str) {
    }

    @Deprecated
    public static void E(b_2 listener, b_2.a_2 event, String str, long j) {
    }

    public static void F(b_2 listener, b_2.a_2 event, String str, long j, long j2) {
    }

    public static void G(b_2 listener, b_2.a_2 event, boolean z) {
    }

    @Deprecated
    public static void H(b_2 listener, b_2.a_2 event, boolean z, int i) {
    }

    public static void I(b_2 listener, an value, b_2.b_3 other) {
    }

    @Deprecated
    public static void J(b_2 listener, b_2.a_2 event) {
    }

    public static void K(b_2 listener, b_2.a_2 event, int i) {
    }

    public static void L(b_2 listener, b_2.a_2 event, int i, long j, long j2) {
    }

    @Deprecated
    public static void M(b_2 listener, b_2.a_2 event, int i, e_2 value) {
    }

    public static void N(b_2 listener, b_2.a_2 event, e_2 value) {
    }

    public static void O(b_2 listener, b_2.a_2 event, j_2 value, m_2 other) {
    }

    @Deprecated
    public static void P(b_2 listener, b_2.a_2 event, v_2 value) {
    }

    public static void Q(b_2 listener, b_2.a_2 event, v_2 value, h_2 other) {
    }

    public static void R(b_2 listener, b_2.a_2 event, Exception e) {
    }

    public static void S(b_2 listener, b_2.a_2 event, String str) {
    }

    @Deprecated
    public static void T(b_2 listener, b_2.a_2 event, String str, long j) {
    }

    public static void U(b_2 listener, b_2.a_2 event, String str, long j, long j2) {
    }

    public static void V(b_2 listener, b_2.a_2 event, boolean z) {
    }

    public static void W(b_2 listener, b_2.a_2 event, boolean z, int i) {
    }

    @Deprecated
    public static void X(b_2 listener, b_2.a_2 event) {
    }

    public static void Y(b_2 listener, b_2.a_2 event, int i) {
    }

    public static void Z(b_2 listener, b_2.a_2 event, e_2 value) {
    }

    @Deprecated
    public static void a(b_2 listener, b_2.a_2 event) {
    }

    public static void a0(b_2 listener, b_2.a_2 event, j_2 value, m_2 other) {
    }

    public static void b(b_2 listener, b_2.a_2 event, float f) {
    }

    public static void b0(b_2 listener, b_2.a_2 event, Exception e) {
    }

    public static void c(b_2 listener, b_2.a_2 event, int i) {
    }

    public static void c0(b_2 listener, b_2.a_2 event, boolean z) {
    }

    public static void d(b_2 listener, b_2.a_2 event, int i, int i2) {
    }

    /**
     * Hooks that take only the listener and the event, such as d0, i0, l0, n0 and o0, have nothing
     * else to ignore, and they behave like the deprecated J, X and a.
     */
    public static void d0(b_2 listener, b_2.a_2 event) {
    }

    @Deprecated
    public static void e(b_2 listener, b_2.a_2 event, int i, int i2, int i3, float f) {
    }

    @Deprecated
    public static void e0(b_2 listener, b_2.a_2 event, int i) {
    }

    public static void f(b_2 listener, b_2.a_2 event, int i, long j) {
    }

    public static void f0(b_2 listener, b_2.a_2 event, e_2 value) {
    }

    public static void g(b_2 listener, b_2.a_2 event, int i, long j, long j2) {
    }

    public static void g0(b_2 listener, b_2.a_2 event, Exception e) {
    }

    @Deprecated
    public static void h(b_2 listener, b_2.a_2 event, int i, e_2 value) {
    }

    @Deprecated
    public static void h0(b_2 listener, b_2.a_2 event, boolean z) {
    }

    @Deprecated
    public static void i(b_2 listener, b_2.a_2 event, int i, v_2 value) {
    }

    public static void i0(b_2 listener, b_2.a_2 event) {
    }

    @Deprecated
    public static void j(b_2 listener, b_2.a_2 event, int i, String str, long j) {
    }

    public static void j0(b_2 listener, b_2.a_2 event, int i) {
    }

    public static void k(b_2 listener, b_2.a_2 event, long j) {
    }

    public static void k0(b_2 listener, b_2.a_2 event, boolean z) {
    }

    public static void l(b_2 listener, b_2.a_2 event, long j, int i) {
    }

    public static void l0(b_2 listener, b_2.a_2 event) {
    }

    public static void m(b_2 listener, b_2.a_2 event, ab_2 value, int i) {
    }

    public static void m0(b_2 listener, b_2.a_2 event, int i) {
    }

    public static void n(b_2 listener, b_2.a_2 event, ac_2 value) {
    }

    public static void n0(b_2 listener, b_2.a_2 event) {
    }

    public static void o(b_2 listener, b_2.a_2 event, ak value) {
    }

    public static void o0(b_2 listener, b_2.a_2 event) {
    }

    public static void p(b_2 listener, b_2.a_2 event, am value) {
    }

    public static void q(b_2 listener, b_2.a_2 event, an.a_2 value) {
    }

    /**
     * r takes two an.e_2 values and an int. None of them is read, so passing the same object twice
     * or a negative int makes no difference.
     */
    public static void r(b_2 listener, b_2.a_2 event, an.e_2 value, an.e_2 other, int i) {
    }

    public static void s(b_2 listener, b_2.a_2 event, e_2 value) {
    }

    public static void t(b_2 listener, b_2.a_2 event, com.applovin.exoplayer2.g.a_2 value) {
    }

    public static void u(b_2 listener, b_2.a_2 event, ad_2 value, com.applovin.exoplayer2.j.h_2 other) {
    }

    public static void v(b_2 listener, b_2.a_2 event, j_2 value, m_2 other) {
    }

    /**
     * w receives an IOException and a boolean but neither rethrows nor records the exception, so
     * an error handed to this hook goes no further.
     */
    public static void w(b_2 listener, b_2.a_2 event, j_2 value, m_2 other, IOException iOException, boolean z) {
    }

    public static void x(b_2 listener, b_2.a_2 event, m_2 value) {
    }

    public static void y(b_2 listener, b_2.a_2 event, o value) {
    }

    @Deprecated
    public static void z(b_2 listener, b_2.a_2 event, v_2 value) {
    }
}
