/*
 * Lists a report's attachments as rows, each with a title cut to ten characters, a thumbnail and a
 * remove button. The enable flag decides whether the button is shown. Pressing the button opens a
 * yes/no dialog; on yes, removeAccessoriesById deletes the file at the attachment's URL and drops
 * the entry by position. addCurrentAccessories and updateCurrentAccessories rebuild the thumbnail
 * from the URL with arguments 100 and 70. Every method that changes the list or the flag calls
 * notifyDataSetChanged. The list passed in is kept directly, so getAccessorieList returns the same
 * list the adapter edits.
 */
package org.drarivel.xnews_international.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.domain.Accessories;
import org.drarivel.xnews_international.logic.AccessoriesService;
import org.drarivel.xnews_international.utils.MediaHelper;

/**
 * 报道附件列表适配器
 */
public class ReportAccessoriesAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Accessories> accessories;
    private Context mContext;
    /**
     * When true, rows show the remove button with its confirmation dialog; when false the button
     * is hidden. The two-argument constructor passes true.
     */
    private boolean enable;

    public ReportAccessoriesAdapter(List<Accessories> accs, Context context,
            boolean enable) {
        this.accessories = accs;
        // A null list becomes an empty one, so the list methods below can use it without null
        // checks.
        if (this.accessories == null) {
            this.accessories = new ArrayList<Accessories>();
        }
        this.mContext = context;
        inflater = LayoutInflater.from(context);

        this.enable = enable;
    }

    public ReportAccessoriesAdapter(List<Accessories> accs, Context context) {
        this(accs, context, true);

    }

    @Override
    public int getCount() {
        return this.accessories != null ? this.accessories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return accessories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list the adapter changes, not a copy.
     */
    public List<Accessories> getAccessorieList() {
        return this.accessories;
    }

    /**
     * Attached to each row as its tag, but getView inflates a new row on every call and never
     * reads it back.
     */
    class ViewHolder {
        public TextView title;
        public ImageView image;
        public ImageButton imageRemove;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row each call and ignores convertView, so each button's tag and
        // listener match the position at the time the row was built.
        View view = inflater.inflate(R.layout.report_accessories_item, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.title = (TextView) view
                .findViewById(R.id.textViewItemTitle_ERA);
        viewHolder.image = (ImageView) view
                .findViewById(R.id.imageViewItem_ERA);
        viewHolder.imageRemove = (ImageButton) view
                .findViewById(R.id.imageViewItemRemove_ERA);
        view.setTag(viewHolder);

        Accessories acc = accessories.get(position);
        String titleString = acc.getTitle();
        // The title must be non-null; a 14-character title is shown as its first 10 characters.
        if (titleString.length() > 10) {
            titleString = titleString.substring(0, 10);
        }
        viewHolder.title.setText(titleString);
        viewHolder.image.setImageBitmap(acc.getImage());

        if (enable) {
            // A focusable child inside a list row takes the focus from the row, so this keeps row
            // clicks reaching the list.
            viewHolder.imageRemove.setFocusable(false);
            viewHolder.imageRemove.setClickable(false);
            // The position is kept on the button and parsed back when the user confirms the
            // removal.
            viewHolder.imageRemove.setTag(position);
            viewHolder.imageRemove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // mContext must be able to show a dialog, such as an Activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            mContext);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除此附件？");
                    builder.setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // 按按钮上记录的位置移除附件，并删除对应的文件
                                    ImageButton btnRemove = (ImageButton) view;
                                    int id = Integer.parseInt(btnRemove.getTag()
                                            .toString());
                                    removeAccessoriesById(id);

                                }
                            });
                    builder.setNegativeButton("否",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Declining closes the dialog and leaves the list and the file
                                    // untouched.
                                    dialog.cancel();
                                }
                            });
                    builder.show();
                }
            });
        } else {
            viewHolder.imageRemove.setVisibility(View.GONE);
        }
        return view;
    }

    public void addCurrentAccessories(Accessories temp) {
        if (this.accessories == null) {
            this.accessories = new ArrayList<Accessories>();
        }

        // The thumbnail is built before the entry is added, so the first redraw already has an
        // image to show.
        temp.setImage(MediaHelper.createItemImage(temp.getUrl(), mContext, 100,
                70));
        accessories.add(temp);
        notifyDataSetChanged();
    }

    public void updateCurrentAccessories(Accessories acc) {
        Accessories temp = null;
        // Linear search by A_id that stops at the first match. Only the title, description and
        // thumbnail are copied, and the thumbnail is rebuilt from the stored URL, not from acc's
        // URL. If no entry matches, nothing changes, but the list is still redrawn. acc's id must
        // be non-null.
        for (int i = 0; i < this.accessories.size(); i++) {
            temp = this.accessories.get(i);
            if (acc.getA_id().equals(temp.getA_id())) {
                temp.setTitle(acc.getTitle());
                temp.setDesc(acc.getDesc());
                temp.setImage(MediaHelper.createItemImage(temp.getUrl(),
                        mContext, 100, 70));
                break;
            }
        }
        notifyDataSetChanged();
    }

    // 按列表位置删除附件，并删除对应的文件
    public void removeAccessoriesById(int index) {
        // A negative index does nothing, while an index at or past the size throws
        // IndexOutOfBoundsException.
        if (index >= 0) {
            Accessories tempAcc = accessories.get(index);
            new AccessoriesService(mContext);
            // The file is deleted before the entry is removed, using the URL read while the index
            // is still valid.
            MediaHelper.deleteFile(tempAcc.getUrl());
            accessories.remove(index);

            notifyDataSetChanged();
        }
    }

    /**
     * Redraws so that every row shows or hides its remove button to match the new flag.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        this.notifyDataSetChanged();
    }

    public boolean isEnable() {
        return this.enable;
    }
}
