// Stand-in for AdMob's AdRequest (and its Builder as a_2): the request an interstitial load is given.
package m3;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
