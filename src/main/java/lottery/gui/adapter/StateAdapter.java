package lottery.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lottery.engine.entity.DrawInfo;
import lottery.gui.R;

/**
 * Checkbox list of the names from DrawInfo.getStateNames(). The selection is a boolean array
 * indexed the same way as those names.
 */
public class StateAdapter extends RecyclerView.Adapter<StateAdapter.ViewHolder> {
	
 public static class ViewHolder extends RecyclerView.ViewHolder {
    // Your holder should contain a member variable
    // for any view that will be set as you render a row
    LinearLayout parent = null;
    TextView state = null;
    CheckBox select = null;

    // We also create a constructor that accepts the entire item row
    // and does the view lookups to find each subview
    ViewHolder(View itemView) {
      // Stores the itemView in a public final member variable that can be used
      // to access the context from any ViewHolder instance.
      super(itemView);
      parent = (LinearLayout)itemView.findViewById(R.id.parent);
      state = (TextView) itemView.findViewById(R.id.state);
      select = (CheckBox) itemView.findViewById(R.id.select);
    }
  }

  RecyclerView rv = null;
	private String[] stateNames = DrawInfo.getStateNames();
	private boolean[] selected = null;

	/**
	 * A given array is kept, not copied, so the caller sees every toggle. It must be at least as
	 * long as the name list. Null starts with nothing selected.
	 */
	public StateAdapter(Context context, boolean[] selected) {
	  if (selected == null) {
      this.selected = new boolean[stateNames.length];
    } 
	  else {
	    this.selected = selected;
	  }
  }
	
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    rv = recyclerView;
  }

  // Usually involves inflating a layout from XML and returning the holder
  @Override
  public StateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflate the custom layout
    View contactView = inflater.inflate(R.layout.state_list_item, parent, false);
    // Return a new holder instance
    ViewHolder viewHolder = new StateAdapter.ViewHolder(contactView);
    return viewHolder;
  }

  // Involves populating data into the item through holder
  @Override
  public void onBindViewHolder(StateAdapter.ViewHolder holder, final int position) {
      // Set item views based on your views and data model
      holder.state.setText(stateNames[position]);
      
      // The new listener must be set before setChecked. A recycled holder still carries the
      // listener of its old position, and calling setChecked first would write this row's state
      // into that old index.
      holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          selected[position] = isChecked;          
        }
      });
      
      holder.select.setChecked(selected[position]);
  }

	public Object getItem(int position) {
		return stateNames[position];
	}

	@Override
	public int getItemCount() {
		return stateNames.length;
	}

	/**
	 * notifyDataSetChanged rebinds the visible rows so their checkboxes show the new values.
	 */
	public void checkAll() {
	  for (int i = 0; i < selected.length; i++) {
      selected[i] = true;
    }
	  notifyDataSetChanged();
	}
	
  public void uncheckAll() {
    for (int i = 0; i < selected.length; i++) {
      selected[i] = false;
    }
    notifyDataSetChanged();
  }
	
	/**
	 * Returns the live array that the checkboxes write into.
	 */
	public boolean[] getSelected() {
	  return selected;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
