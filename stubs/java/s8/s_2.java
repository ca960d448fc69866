// Stand-in for Picasso (as shrunk): d() is the shared loader, e(resId) starts a request for a drawable resource.
package s8;

public class s_2 {
    private static s_2 instance;

    public static synchronized s_2 d() {
        if (instance == null) {
            instance = new s_2();
        }
        return instance;
    }

    public w_2 e(int resId) {
        return new w_2(resId);
    }
}
