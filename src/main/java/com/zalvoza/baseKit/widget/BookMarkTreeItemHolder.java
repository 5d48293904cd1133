/*
 * Renders one bookmark row in a tree view: createNodeView inflates the row layout, fills in the
 * IconTreeItem text and a fixed bookmark icon, and keeps the arrow view, which toggle later
 * rotates or hides as the node opens or closes. The arrow reference is set only by createNodeView,
 * so toggle depends on that call having run first for this holder.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvoza.basekit.R;
import com.unnamed.b.atv.model.TreeNode;

public class BookMarkTreeItemHolder extends TreeNode.BaseNodeViewHolder<BookMarkTreeItemHolder.IconTreeItem> {

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    private ImageView arrowView;
    private TextView tvValue;

    public BookMarkTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getContainerStyle() {
        return   R.style.TreeNodeStyleCustom;
    }


    @Override
    public void toggle(boolean active) {
        try{
            // The leaf test here reads the node's own state, not IconTreeItem.isLeaf. The arrow is
            // hidden for leaves; for other nodes it is rotated to 90 degrees when active and back
            // to 0 otherwise.
            if (mNode.isLeaf()) {
                arrowView.setVisibility(View.INVISIBLE);
            } else {
                arrowView.setVisibility(View.VISIBLE);
                if (active) {
                    arrowView.setRotation(90);
                } else {
                    arrowView.setRotation(0);
                }
            }

        }catch (Exception e ){
            e.printStackTrace();
        }

    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        try{
            final LayoutInflater inflater = LayoutInflater.from(context);
            // With a null root and attachToRoot false, the inflated row comes back unattached,
            // ready to be returned as the node's view.
            final View view = inflater.inflate(R.layout.widget_bookmark_node, null, false);
            tvValue = view.findViewById(R.id.node_value);
            tvValue.setText(value.text);
            final ImageView iconView = view.findViewById(R.id.icon);
            iconView.setImageResource(R.drawable.ic_bookmark);
            arrowView = view.findViewById(R.id.arrow_icon);

            if (value.isLeaf){
                arrowView.setVisibility(View.INVISIBLE);
            }
            return view;
        }catch (Exception e ){
            e.printStackTrace();
        }
        // Any failure while building the row, such as a missing view id, ends here with null
        // instead of a view.
        return null;

    }


    public static class IconTreeItem {
        public String text;
        public long pageIndex ;
        public boolean isLeaf ;


        /**
         * Arguments come in the order isLeaf, pageIndex, text. In this class, isLeaf is read only
         * when the row view is first created.
         */
        public IconTreeItem( boolean isLeaf,long pageIndex, String text) {
            this.isLeaf = isLeaf;
            this.pageIndex  = pageIndex;
            this.text = text;
        }


    }
}
