package app.user.presenter;

import com.landavex.yh.ui.common.user.UserActivity;

import s.o.b.q_2;

/**
 * Handles a choice from the two-item report menu.
 */
public final class ReportOptionCallback extends s.o.c.j implements q_2<d.a.a.e, Integer, CharSequence, s.j> {
    public final ReportMenu this$0;

    public ReportOptionCallback(ReportMenu reportMenu) {
        super(3);
        this.this$0 = reportMenu;
    }

    @Override
    public Object d(Object obj, Object index, Object text) {
        d.a.a.e dialog = (d.a.a.e) obj;
        int position = ((Number) index).intValue();
        CharSequence charSequence = (CharSequence) text;
        s.o.c.i.e(dialog, "<anonymous parameter 0>");
        s.o.c.i.e(charSequence, "<anonymous parameter 2>");
        // Index 0 is the report entry; index 1 is cancel and does nothing.
        if (position == 0) {
            ReportMenu reportMenu = this.this$0;
            UserActivity.startReport(reportMenu.this$0, reportMenu.$target.getUser());
        }
        return s.j.a;
    }
}
