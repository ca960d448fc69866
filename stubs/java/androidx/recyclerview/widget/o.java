// Stand-in for androidx DiffUtil (as shrunk): the types of the diff that ServerListAdapter.setItems runs inline, and the result that flags every old and new item for its dispatch.
package androidx.recyclerview.widget;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class o {
    // Orders snakes by old start, then new start.
    public static final Comparator<f_2> a = new Comparator<f_2>() {
        @Override
        public int compare(f_2 s1, f_2 s2) {
            int byOld = Integer.compare(s1.a, s2.a);
            return byOld != 0 ? byOld : Integer.compare(s1.b, s2.b);
        }
    };

    // Compares the old and the new list.
    public abstract static class b_2 {
        // Whether the two items show the same contents.
        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        // Whether the two positions hold the same item.
        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract int getOldListSize();

        public abstract int getNewListSize();
    }

    // The diff result. Every old (b) and new (c) item gets a flag in its low 5 bits and its
    // partner's position above them: 1 matched unchanged, 2 matched with changed contents,
    // 4 moved and changed, 8 moved unchanged, 16 moved and handled by its partner, 0 plain
    // removal or insertion.
    public static class c_2 {
        public final List<f_2> a;
        public final int[] b;
        public final int[] c;
        public final b_2 d;
        public final int e;
        public final int f;
        public final boolean g;

        public c_2(b_2 callback, List<f_2> snakes, int[] oldItemStatuses, int[] newItemStatuses, boolean detectMoves) {
            a = snakes;
            b = oldItemStatuses;
            c = newItemStatuses;
            d = callback;
            e = callback.getOldListSize();
            f = callback.getNewListSize();
            g = detectMoves;
            Arrays.fill(b, 0);
            Arrays.fill(c, 0);
            // An empty snake at the start lets the dispatch reach the gap before the first match.
            if (snakes.isEmpty() || snakes.get(0).a != 0 || snakes.get(0).b != 0) {
                snakes.add(0, new f_2());
            }
            for (f_2 snake : snakes) {
                for (int i = 0; i < snake.c; i++) {
                    int flag = callback.areContentsTheSame(snake.a + i, snake.b + i) ? 1 : 2;
                    b[snake.a + i] = ((snake.b + i) << 5) | flag;
                    c[snake.b + i] = ((snake.a + i) << 5) | flag;
                }
            }
            if (detectMoves) {
                findMoves(callback, snakes);
            }
        }

        // Pairs each removed old item with the first unpaired inserted new item that is the same
        // item. The dispatch walks the gaps after the snakes from the last to the first, removals
        // before insertions; the one of a pair it meets first is flagged 16 and postponed, the
        // other is flagged 4 or 8 and moved to or from it.
        private void findMoves(b_2 callback, List<f_2> snakes) {
            for (int i = 0; i < snakes.size(); i++) {
                f_2 oldSnake = snakes.get(i);
                int oldGapEnd = i + 1 < snakes.size() ? snakes.get(i + 1).a : e;
                for (int x = oldSnake.a + oldSnake.c; x < oldGapEnd; x++) {
                    pairing:
                    for (int j = 0; j < snakes.size(); j++) {
                        f_2 newSnake = snakes.get(j);
                        int newGapEnd = j + 1 < snakes.size() ? snakes.get(j + 1).b : f;
                        for (int y = newSnake.b + newSnake.c; y < newGapEnd; y++) {
                            if (c[y] == 0 && callback.areItemsTheSame(x, y)) {
                                int flag = callback.areContentsTheSame(x, y) ? 8 : 4;
                                if (j > i) {
                                    c[y] = (x << 5) | 16;
                                    b[x] = (y << 5) | flag;
                                } else {
                                    b[x] = (y << 5) | 16;
                                    c[y] = (x << 5) | flag;
                                }
                                break pairing;
                            }
                        }
                    }
                }
            }
        }

        // Takes out the postponed update of that position in its own list. The entries postponed
        // after it sit between it and the move's other end, so the move shifts them by one: down
        // the list when a postponed removal moves up to an insertion point, up the list when an
        // item moves down to a postponed insertion.
        public static d_2 b(List<d_2> updates, int posInOwnerList, boolean removal) {
            for (int i = 0; i < updates.size(); i++) {
                d_2 update = updates.get(i);
                if (update.a == posInOwnerList && update.c == removal) {
                    updates.remove(i);
                    for (int j = i; j < updates.size(); j++) {
                        updates.get(j).b += removal ? 1 : -1;
                    }
                    return update;
                }
            }
            return null;
        }
    }

    // A removal or insertion held back until its partner is dispatched; b is where it is now.
    public static class d_2 {
        public final int a;
        public int b;
        public final boolean c;

        public d_2(int posInOwnerList, int currentPos, boolean removal) {
            a = posInOwnerList;
            b = currentPos;
            c = removal;
        }
    }

    // A range still to search: old a..b, new c..d.
    public static class e_2 {
        public int a;
        public int b;
        public int c;
        public int d;

        public e_2() {
        }

        public e_2(int oldStart, int oldEnd, int newStart, int newEnd) {
            a = oldStart;
            b = oldEnd;
            c = newStart;
            d = newEnd;
        }
    }

    // A diagonal run of matches: from old a / new b, c long; d whether it follows a removal,
    // e whether the backward pass found it.
    public static class f_2 {
        public int a;
        public int b;
        public int c;
        public boolean d;
        public boolean e;
    }
}
