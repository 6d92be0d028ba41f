/*
 * Shows network debug entries in a RecyclerView, one row per entry. onCreateViewHolder inflates
 * each row from one layout using the stored context, and the holder caches the row's four text
 * views. onBindViewHolder fills those views from the entry at the given position. setItems swaps
 * the whole list and redraws every row.
 */
package app.consent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.R;

public final class NetworkDebugAdapter extends RecyclerView.Adapter {

	/**
	 * May be null; getItemCount then reports zero rows, so no row is bound.
	 */
	private NetworkDebugList items;
	private Context context;

	public static final class NetworkItemHolder extends RecyclerView.ViewHolder {

		private TextView callbackText;
		private TextView networkInfoText;
		private TextView additionalText;
		private TextView timestampText;

		public NetworkItemHolder(View itemView) {
			super(itemView);

			callbackText = itemView.findViewById(
					R.id.item_debug_network_callback_tv);
			networkInfoText = itemView.findViewById(
					R.id.item_debug_network_info_tv);
			additionalText = itemView.findViewById(
					R.id.item_debug_network_additional_tv);
			timestampText = itemView.findViewById(
					R.id.item_debug_network_timestamp_tv);
		}

		/**
		 * GONE is used rather than INVISIBLE, so a hidden text view takes no space. A null view is
		 * ignored.
		 */
		public static void setViewVisible(View view, boolean isVisible) {
			if (view != null) {
				if (isVisible) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
			int position) {
		// The cast holds because onCreateViewHolder only ever returns NetworkItemHolder instances.
		NetworkItemHolder holder = (NetworkItemHolder) viewHolder;

		holder.callbackText.setText("Callback: " + items.get(position).getCallback());

		// The else branch is needed because holders are recycled. Without it, a row with null info
		// could still show the previous row's text.
		if (items.get(position).getNetworkInfo() != null) {
			NetworkItemHolder.setViewVisible(holder.networkInfoText, true);

			holder.networkInfoText.setText(
					"Network info: " + items.get(position).getNetworkInfo());
		} else {
			NetworkItemHolder.setViewVisible(holder.networkInfoText, false);
		}

		if (items.get(position).getAdditionalInfo() != null) {
			NetworkItemHolder.setViewVisible(holder.additionalText, true);

			holder.additionalText.setText(
					"Additional info: " + items.get(position).getAdditionalInfo());
		} else {
			NetworkItemHolder.setViewVisible(holder.additionalText, false);
		}

		holder.timestampText.setText("Time: " + items.get(position).getTimestamp());


	}

	public NetworkDebugAdapter(Context context, NetworkDebugList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public final void setItems(NetworkDebugList items) {
		this.items = items;
		// Notifies a change to the whole data set, because no per-item difference is computed.
		notifyDataSetChanged();
	}

	public final NetworkDebugList getItems() {
		return items;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself. The parent is still
		// passed so the row gets its layout params.
		final View view = LayoutInflater.from(context)
				.inflate(R.layout.cdo_item_debug_network, parent, false);
		return new NetworkItemHolder(view);
	}
}
