// Stand-in for the unidentified helper MainActivity keeps in dataBindingHelper (as shrunk): only its construction is used.
package androidx.databinding;

public class a_2 {
    public a_2(Object arg) {
    }
}
