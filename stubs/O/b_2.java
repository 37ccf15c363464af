// Stand-in for the media engine's analytics listener, the same listener as
// analytics.AnalyticsListener. The stand-in calls f with the stream's format.
package O;

import G.M_2;
import G.T_2;
import G.i0;
import G.t_2;

import analytics.AnalyticsListener;

public interface b_2 extends AnalyticsListener {
    void a(i0 value);

    void b(M_2 error);

    void c(int count, long time, a_2 eventTime);

    void d(T_2 value, app.api.ApiClient client);

    void e(int value);

    void f(a_2 eventTime, t_2 format);

    void g(N.i_2 value);

    void h(a_2 eventTime, int bytes);

    void i(X.x_2 value);

    void j(a_2 eventTime, X.x_2 value);
}
