/*
 * Shows a list of VPN servers in a RecyclerView, one server_list_item row per server.
 * onCreateViewHolder builds a ServerViewHolder that carries the adapter's SelectionListener.
 * onBindViewHolder fills its text views and flag image from the server at that position and
 * attaches a ServerClickListener. The adapter keeps its own copy of the list. setItems replaces
 * that copy: into an empty list it is a plain range insert, otherwise a diff of old against new is
 * computed inline and dispatched as batched insert, remove, move and change events.
 */
package app.serverlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.o;

import app.model.Server;

import com.app.fastvpn.proxymaster.securevpn.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class ServerListAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: the constructor and setItems copy into this list rather than keeping
     * the caller's list.
     */
    public List<Server> items;
    public SelectionListener listener;


    public ServerListAdapter(Context context, List<Server> items, SelectionListener listener) {
        this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the public field has been set to null.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The row's position is used as its id, so ids follow position, not server identity.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.server_list_item, parent, false);
        // Each holder gets the adapter's listener so that a click listener built later can reach
        // the selection host through the holder.
        return new ServerViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServerViewHolder ha = (ServerViewHolder) holder;

        Server serverDetails = items.get(position);

        List<Server> uniqueServer = new ArrayList<>();
        HashSet<String> seenCountries = new HashSet<>();
        for (Server item : items) {
            if (!seenCountries.contains(item.countryLong)) {
                uniqueServer.add(item);
                seenCountries.add(item.countryLong);
            }
        }

        Server se = items.get(position);
        Context context = ha.itemView.getContext();
        ha.countryName.setText(se.countryLong);
        ha.protocolText.setText(se.protocol.toUpperCase());
        ha.ipAddressText.setText(context.getString(R.string.format_ip_address, se.ipAddress, se.port));
        ha.speedText.setText(
                context.getString(
                        R.string.format_speed, calculateByteCount(se.speed)
                )
        );
        ha.pingText.setText(context.getString(R.string.format_ping, se.ping));
        // A new listener is set on every bind, so a recycled row never keeps a click target for
        // the server it showed before.
        ha.itemView.setOnClickListener(new ServerClickListener(ha, se));

        // This is the same list as items, so get(position) is the server being bound.
        List<Server> uniqueServerList = items;
        // Names must match exactly. A country not listed gets the generic flag, so a recycled row
        // doesn't keep its earlier image.
        ImageView imageView = ha.flagImage;
        Picasso.get().load(R.drawable.ic_server_flag_icon).into(imageView, null);
        // Each test below is independent, but the names all differ, so at most one replaces the
        // generic image loaded above.
        if (uniqueServerList.get(position).countryLong.equals("Singapore")) {
            Picasso.get().load(R.drawable.singapore).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Argentina")) {
            Picasso.get().load(R.drawable.argentina).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Indonesia")) {
            Picasso.get().load(R.drawable.indonesia).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("New Zealand")) {
            Picasso.get().load(R.drawable.newzeal).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Australia")) {
            Picasso.get().load(R.drawable.austri).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Philippines")) {
            Picasso.get().load(R.drawable.phili).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Taiwan")) {
            Picasso.get().load(R.drawable.taiwan).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Japan")) {
            Picasso.get().load(R.drawable.japan).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Korea Republic of")) {
            Picasso.get().load(R.drawable.korea).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Russian Federation")) {
            Picasso.get().load(R.drawable.russia).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("United States")) {
            Picasso.get().load(R.drawable.usa).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Estonia")) {
            Picasso.get().load(R.drawable.estonia).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Hong Kong")) {
            Picasso.get().load(R.drawable.hongkong).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Thailand")) {
            Picasso.get().load(R.drawable.thiland).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Ecuador")) {
            Picasso.get().load(R.drawable.ecuador).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Peru")) {
            Picasso.get().load(R.drawable.peru).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Cambodia")) {
            Picasso.get().load(R.drawable.cambodia).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Romania")) {
            Picasso.get().load(R.drawable.romania).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("China")) {
            Picasso.get().load(R.drawable.china).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Germany")) {
            Picasso.get().load(R.drawable.germany).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("India")) {
            Picasso.get().load(R.drawable.india).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Canada")) {
            Picasso.get().load(R.drawable.canada).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Viet Nam")) {
            Picasso.get().load(R.drawable.vietnam).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Mexico")) {
            Picasso.get().load(R.drawable.mexico).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Guam")) {
            Picasso.get().load(R.drawable.guam).into(imageView, null);
        }

        if (uniqueServerList.get(position).countryLong.equals("Brazil")) {
            Picasso.get().load(R.drawable.brazil).into(imageView, null);
        }

    }

    /**
     * When the current list is empty, all new items are copied in and announced as one range
     * inserted at 0, with no diff.
     */
    public void setItems(List<Server> items) {
        if (this.items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
            int size = items.size();
            this.mObservable.notifyItemRangeInserted(0, size);
            return;
        }

        // Inside this callback, items is the new list parameter and ServerListAdapter.this.items
        // is the old list. Only areItemsTheSame, which compares hostName alone, decides the diagonal matches
        // below.
        o.b_2 diffCallback = new o.b_2() {
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Server oldServer = ServerListAdapter.this.items.get(oldItemPosition);
                Server newServer = items.get(newItemPosition);
                return oldServer.hostName.equals(newServer.hostName) &&
                        oldServer.ipAddress.equals(newServer.ipAddress) && oldServer.countryLong.equals(newServer.countryLong);
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Server oldServer = ServerListAdapter.this.items.get(oldItemPosition);
                Server newServer = items.get(newItemPosition);
                return oldServer.hostName.equals(newServer.hostName);
            }

            @Override
            public int getOldListSize() {
                return ServerListAdapter.this.items.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }
        };

        // Myers diff: split the old/new ranges around a middle snake until no range is left
        int oldSize = this.items.size();
        int newSize = items.size();
        ArrayList<o.f_2> snakes = new ArrayList<>();
        ArrayList<o.e_2> ranges = new ArrayList<>();
        ranges.add(new o.e_2(0, oldSize, 0, newSize));
        int max = Math.abs(oldSize - newSize) + (oldSize + newSize);
        int[] forward = new int[max * 2];
        int[] backward = new int[max * 2];
        ArrayList<o.e_2> rangePool = new ArrayList<>();
        // Ranges are taken from the end of the list, so the left half pushed below is handled only
        // after the right half pushed after it.
        while (!ranges.isEmpty()) {
            o.e_2 range = ranges.remove(ranges.size() - 1);
            int oldStart = range.a;
            int oldEnd = range.b;
            int newStart = range.c;
            int newEnd = range.d;
            int oldLength = oldEnd - oldStart;
            int newLength = newEnd - newStart;
            o.f_2 snake;
            findSnake:
            {
                // When either side of the range is empty, no matching run can exist, so the snake
                // is null and the range object goes back to the pool.
                if (oldLength >= 1 && newLength >= 1) {
                    int delta = oldLength - newLength;
                    // Example: oldLength 3 and newLength 2 give delta 1 and maxDistance 3. Because
                    // delta is odd, only the forward pass can detect the overlap.
                    int maxDistance = (oldLength + newLength + 1) / 2;
                    int fromIndex = max - maxDistance - 1;
                    int toIndex = max + maxDistance + 1;
                    // Forward x values start at 0 and backward x values start at oldLength. The
                    // backward window is shifted by delta because backward diagonals are centred
                    // on k + delta.
                    Arrays.fill(forward, fromIndex, toIndex, 0);
                    Arrays.fill(backward, fromIndex + delta, toIndex + delta, oldLength);
                    boolean oddDelta = delta % 2 != 0;
                    for (int d = 0; d <= maxDistance; d++) {
                        for (int k = -d; k <= d; k += 2) {
                            int x;
                            boolean removal;
                            // The step comes from the k+1 diagonal (x unchanged, removal false) or
                            // from the k-1 diagonal plus one (removal true). At the edges only one
                            // neighbour exists; otherwise the neighbour reaching further is used.
                            if (k == -d) {
                                x = forward[max + k + 1];
                                removal = false;
                            } else if (k == d) {
                                x = forward[max + k - 1] + 1;
                                removal = true;
                            } else if (forward[max + k - 1] < forward[max + k + 1]) {
                                x = forward[max + k + 1];
                                removal = false;
                            } else {
                                x = forward[max + k - 1] + 1;
                                removal = true;
                            }
                            int y = x - k;
                            // Slides along the diagonal while areItemsTheSame holds. Only hostName
                            // decides this, so a changed IP at the same host name still counts as
                            // a match here.
                            while (x < oldLength && y < newLength && diffCallback.areItemsTheSame(oldStart + x, newStart + y)) {
                                x++;
                                y++;
                            }
                            forward[max + k] = x;
                            // The forward path has met the backward one on this diagonal. The
                            // snake runs from the backward x to the forward x, so its length c is
                            // their difference.
                            if (oddDelta && k >= delta - d + 1 && k <= delta + d - 1
                                    && forward[max + k] >= backward[max + k]) {
                                snake = new o.f_2();
                                snake.a = backward[max + k];
                                snake.b = snake.a - k;
                                snake.c = forward[max + k] - backward[max + k];
                                snake.d = removal;
                                snake.e = false;
                                break findSnake;
                            }
                        }
                        // The backward pass runs the same step choice mirrored from the range's
                        // end. It moves x down and compares the items just before (x, y).
                        for (int k = -d; k <= d; k += 2) {
                            int backwardK = k + delta;
                            int x;
                            boolean removal;
                            if (backwardK == d + delta) {
                                x = backward[max + backwardK - 1];
                                removal = false;
                            } else if (backwardK == -d + delta) {
                                x = backward[max + backwardK + 1] - 1;
                                removal = true;
                            } else if (backward[max + backwardK - 1] < backward[max + backwardK + 1]) {
                                x = backward[max + backwardK - 1];
                                removal = false;
                            } else {
                                x = backward[max + backwardK + 1] - 1;
                                removal = true;
                            }
                            int y = x - backwardK;
                            while (x > 0 && y > 0 && diffCallback.areItemsTheSame(oldStart + x - 1, newStart + y - 1)) {
                                x--;
                                y--;
                            }
                            backward[max + backwardK] = x;
                            // With an even delta the overlap is detected on the backward pass, and
                            // the snake is marked with e = true so the range split below treats it
                            // accordingly.
                            if (!oddDelta && backwardK >= -d && backwardK <= d
                                    && forward[max + backwardK] >= backward[max + backwardK]) {
                                snake = new o.f_2();
                                snake.a = backward[max + backwardK];
                                snake.b = snake.a - backwardK;
                                snake.c = forward[max + backwardK] - backward[max + backwardK];
                                snake.d = removal;
                                snake.e = true;
                                break findSnake;
                            }
                        }
                    }
                    // Reached only if no diagonal met within maxDistance rounds.
                    throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                }
                snake = null;
            }
            if (snake != null) {
                // A zero-length snake still records the edit step found, so it splits the range
                // but is not kept in snakes.
                if (snake.c > 0) {
                    snakes.add(snake);
                }
                // The snake's a and b were relative to the range; adding the range starts makes
                // them absolute positions in the old and new lists.
                snake.a += range.a;
                snake.b += range.c;
                o.e_2 left;
                // Range objects from ranges that produced no snake are reused here instead of
                // allocating new ones.
                if (rangePool.isEmpty()) {
                    left = new o.e_2();
                } else {
                    left = rangePool.remove(rangePool.size() - 1);
                }
                left.a = range.a;
                left.c = range.c;
                // The left half ends at the snake's start. For a forward snake, the single edit
                // step that led into it is also cut off, on the new side when removal is false and
                // on the old side when it is true.
                if (snake.e) {
                    left.b = snake.a;
                    left.d = snake.b;
                } else if (!snake.d) {
                    left.b = snake.a;
                    left.d = snake.b - 1;
                } else {
                    left.b = snake.a - 1;
                    left.d = snake.b;
                }
                ranges.add(left);
                // The current range object is reused as the right half. For a backward snake, the
                // right half starts one step past the snake's end, skipping the edit step on the
                // side given by removal.
                if (snake.e) {
                    if (!snake.d) {
                        range.a = snake.a + snake.c;
                        range.c = snake.b + snake.c + 1;
                    } else {
                        range.a = snake.a + snake.c + 1;
                        range.c = snake.b + snake.c;
                    }
                } else {
                    range.a = snake.a + snake.c;
                    range.c = snake.b + snake.c;
                }
                ranges.add(range);
            } else {
                rangePool.add(range);
            }
        }
        // The snakes are sorted before being handed to the result, and the dispatch loop below
        // relies on their index order.
        Collections.sort(snakes, o.a);
        o.c_2 result = new o.c_2(diffCallback, snakes, forward, backward, true);
        // The diff above reads this.items as the old list through the callback, so the list is
        // replaced only after the result is built.
        this.items.clear();
        this.items.addAll(items);

        // Dispatch the computed updates, batched, to this adapter
        AdapterListUpdateCallback adapterCallback = new AdapterListUpdateCallback(this);
        BatchingListUpdateCallback batchingCallback;
        if ((Object) adapterCallback instanceof BatchingListUpdateCallback) {
            batchingCallback = (BatchingListUpdateCallback) (Object) adapterCallback;
        } else {
            // BatchingListUpdateCallback merges consecutive events of the same kind into one
            // adapter notification.
            batchingCallback = new BatchingListUpdateCallback(adapterCallback);
        }
        ArrayList<o.d_2> postponedUpdates = new ArrayList<>();
        int posX = result.e;
        int posY = result.f;
        // Gaps are dispatched from the last snake back to the first, so positions in front of each
        // gap are not yet shifted by earlier events.
        for (int index = snakes.size() - 1; index >= 0; index--) {
            o.f_2 snake = result.a.get(index);
            int snakeSize = snake.c;
            int endX = snake.a + snakeSize;
            int endY = snake.b + snakeSize;
            // Old positions between this snake's end and the previous position were not matched
            // and are handled as removals.
            if (endX < posX) {
                int count = posX - endX;
                // When result.g is false the whole gap is removed in one call; otherwise each
                // position is handled by its low five flag bits.
                if (!result.g) {
                    batchingCallback.onRemoved(endX, count);
                } else {
                    // Positions go from the highest down, so removing one does not shift the
                    // positions still to be handled in this gap.
                    for (int offset = count - 1; offset >= 0; offset--) {
                        int[] oldFlags = result.b;
                        int pos = endX + offset;
                        int flag = oldFlags[pos] & 0x1f;
                        if (flag != 0) {
                            // A flag of 4 or 8 becomes a move, and 4 also becomes a change at the
                            // target; 16 adds a postponed entry; any other non-zero value throws.
                            if (flag != 4 && flag != 8) {
                                if (flag != 16) {
                                    throw new IllegalStateException(new StringBuilder("unknown flag for pos ").append(pos).append(" ")
                                            .append(Long.toBinaryString(flag)).toString());
                                }
                                postponedUpdates.add(new o.d_2(pos, pos, true));
                            } else {
                                o.d_2 update = o.c_2.b(postponedUpdates, oldFlags[pos] >> 5, false);
                                batchingCallback.onMoved(pos, update.b - 1);
                                if (flag == 4) {
                                    int changedPos = update.b - 1;
                                    Objects.requireNonNull(result.d);
                                    batchingCallback.onChanged(changedPos, 1, null);
                                }
                            }
                        } else {
                            // A plain removal decrements b in every postponed entry, since the
                            // items after it have moved up one place.
                            batchingCallback.onRemoved(pos, 1);
                            for (o.d_2 update : postponedUpdates) {
                                update.b--;
                            }
                        }
                    }
                }
            }
            // Insertions are dispatched at endX, the old-list position, because events apply to
            // the adapter's list as it stands after the later gaps.
            if (endY < posY) {
                int count = posY - endY;
                if (!result.g) {
                    batchingCallback.onInserted(endX, count);
                } else {
                    while (--count >= 0) {
                        int[] newFlags = result.c;
                        int pos = endY + count;
                        int flag = newFlags[pos] & 0x1f;
                        if (flag != 0) {
                            if (flag != 4 && flag != 8) {
                                if (flag != 16) {
                                    throw new IllegalStateException(new StringBuilder("unknown flag for pos ").append(pos).append(" ")
                                            .append(Long.toBinaryString(flag)).toString());
                                }
                                // A flag of 16 on the new side records a postponed entry at endX
                                // rather than dispatching an event now.
                                postponedUpdates.add(new o.d_2(pos, endX, false));
                                continue;
                            }
                            batchingCallback.onMoved(o.c_2.b(postponedUpdates, newFlags[pos] >> 5, true).b, endX);
                            if (flag == 4) {
                                Objects.requireNonNull(result.d);
                                batchingCallback.onChanged(endX, 1, null);
                            }
                            continue;
                        }
                        // A plain insertion increments b in every postponed entry, since the items
                        // after it have moved down one place.
                        batchingCallback.onInserted(endX, 1);
                        for (o.d_2 update : postponedUpdates) {
                            update.b++;
                        }
                    }
                }
            }
            // Inside a matched run, only positions whose flag is 2 are reported as changed. This
            // is where differences in IP or country for the same host name show up.
            while (--snakeSize >= 0) {
                int[] oldFlags = result.b;
                int pos = snake.a + snakeSize;
                if ((oldFlags[pos] & 0x1f) == 2) {
                    Objects.requireNonNull(result.d);
                    batchingCallback.onChanged(pos, 1, null);
                }
            }
            // The next gap, toward the front of the list, ends where this snake starts.
            posX = snake.a;
            posY = snake.b;
        }
        // Flushes the last merged event still held by the batching callback.
        batchingCallback.dispatchLastEvent();
    }

    /**
     * Values under 1000 are shown with a plain " B" suffix. Larger ones use powers of 1000: 1500
     * gives exp 1, unit K and "1.50 Kbps". The largest long reaches exp 6, the last letter E. The
     * number format follows the default locale.
     */
    public String calculateByteCount(long bytes) {
        String returnValue = "";
        if (bytes < 1000) {
            returnValue = bytes + " B";
        } else {
            int exp = (int) (Math.log(bytes) / Math.log(1000));
            char unit = ("KMGTPE").charAt(exp - 1);
            returnValue = String.format("%.2f %sbps", bytes / Math.pow(1000, exp), unit);
        }
        return returnValue;
    }

    public interface SelectionListener {
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets their
     * content.
     */
    public static class ServerViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public final TextView protocolText;
        public final TextView ipAddressText;
        public final TextView speedText;
        public final TextView pingText;
        public final TextView countryName;
        public ImageView flagImage;
        public final SelectionListener listener;

        public ServerViewHolder(View view, SelectionListener listener) {
            super(view);
            itemView = view;
            ConstraintLayout vlayout = itemView.findViewById(R.id.mainlayout);
            countryName = itemView.findViewById(R.id.tv_country_name);
            protocolText = itemView.findViewById(R.id.tv_protocol);
            ipAddressText = itemView.findViewById(R.id.tv_ip_address);
            speedText = itemView.findViewById(R.id.tv_speed);
            pingText = itemView.findViewById(R.id.tv_ping);
            flagImage = itemView.findViewById(R.id.server_flag_image);
            this.listener = listener;
        }
    }
}
