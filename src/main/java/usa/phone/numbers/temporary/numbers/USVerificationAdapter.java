/*
 * A RecyclerView adapter that shows the sender, message and relative time of each row. It reads
 * the message list and the time list by the same position, so the time list must be at least as
 * long as the message list. The item count comes from the message list alone.
 */
package usa.phone.numbers.temporary.numbers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class USVerificationAdapter extends RecyclerView.Adapter<USVerificationAdapter.MyViewHolder> {

    /**
     * Replaced in the constructor, so binding never sees this empty default.
     */
    List<ModelCountryNumbers> list = Collections.emptyList();
    Activity context;
    ArrayList<String> time_ago_array;

    public USVerificationAdapter(
            List<ModelCountryNumbers> list, Activity context, ArrayList<String> time_ago_array) {
        this.list = list;
        this.context = context;
        this.time_ago_array = time_ago_array;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.screenverificationitem, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.sender.setText(list.get(position).getSender());
        holder.message.setText(list.get(position).getMessage());
        // Only the exact string "0 minutes ago" is shown as "Just Now"; every other time string is
        // shown as given.
        if (time_ago_array.get(position).equals("0 minutes ago")) {
            holder.time_ago.setText("Just Now");
        } else {
            holder.time_ago.setText(time_ago_array.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the three text views of one inflated item, so binding does not search the view tree
     * again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sender, message, time_ago;

        public MyViewHolder(View vi) {
            super(vi);
            sender = vi.findViewById(R.id.region_title);
            message = vi.findViewById(R.id.region_counter);
            time_ago = vi.findViewById(R.id.time_ago);
        }
    }
}
