/*
 * A RecyclerView adapter that lists the sender and message of each ModelCountryNumbers row. It
 * inflates one list-item layout per holder and binds the row at the same position. Unlike
 * USVerificationAdapter, it has no time column.
 */
package usa.phone.numbers.temporary.numbers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class VIPAdapter extends RecyclerView.Adapter<VIPAdapter.MyViewHolder> {

    List<ModelCountryNumbers> list = Collections.emptyList();
    Activity context;

    public VIPAdapter(List<ModelCountryNumbers> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.screenverification_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.sender.setText(list.get(position).getSender());
        // Removes every occurrence of a fixed attribution sentence from the message before
        // display. Text without that sentence is shown unchanged, and the match is exact, so any
        // difference in spacing leaves the sentence in place.
        holder.message.setText(
                list.get(position)
                        .getMessage()
                        .replace(
                                "This SMS was copied from www.RECEIVESMS.co ---> You can find the"
                                        + " original SMS on www.RECEIVESMS.co - - ",
                                ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the sender and message views, looked up once in the inflated item.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sender, message;

        public MyViewHolder(View vi) {
            super(vi);
            sender = vi.findViewById(R.id.region_title);
            message = vi.findViewById(R.id.region_counter);
        }
    }
}
