package callbacks;

import l7.b_2;

import l9.q_2;

import y8.c_2;

public final class ActionInvoker implements q_2.a_2 {

    /**
     * Both constructor arguments are ignored.
     */
    public ActionInvoker(b_2.a_2 browserId, c_2 listener) {}


    public static String appendChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    @Override
    public void invoke(Object runnable) {
        ((b_2)runnable).z();
    }
}
