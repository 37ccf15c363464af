// Stand-in for the media engine's player listener, the same listener as common.PlayerListener. The
// stand-in calls f (state), b (error) and n (discontinuity).
package G;

import common.PlayerListener;

import java.util.List;

public interface Q_2 extends PlayerListener {
    void A(int value);

    void B(I.c value);

    void C(H_2 value);

    void D(P_2 value);

    void F(boolean flag);

    void a(i0 value);

    void b(M_2 error);

    void c(int value);

    void d(N_2 value);

    void e(O_2 value);

    void f(int state);

    void g(E_2 value, int code);

    void h(boolean flag);

    void i(int value);

    void j();

    void k(boolean flag);

    void m(f0_2 value);

    void n(int reason, S_2 from, S_2 to);

    void o(List list);

    void q(int code, boolean flag);

    void s(int code, boolean flag);

    void u(M_2 value);

    void v(boolean flag);

    void w(d0_2 value);

    void x(int first, int second);

    void y(J_2 value);
}
