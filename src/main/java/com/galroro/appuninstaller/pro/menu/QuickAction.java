package com.galroro.appuninstaller.pro.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galroro.appuninstaller.pro.R;

/**
 * The title-bar pop-up menu: a window under its anchor listing the items top to bottom in the
 * order they were added. A tap on an item reports it to the listener and closes the window.
 */
public class QuickAction implements PopupWindow.OnDismissListener {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private LayoutInflater inflater;
    private LinearLayout tracks;
    private PopupWindow window;
    private OnActionItemClickListener itemClickListener;
    private OnDismissListener dismissListener;

    /**
     * Only the vertical layout exists, so orientation is not used.
     */
    public QuickAction(Context context, int orientation) {
        inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.threedmenu_vertical_popup, null);
        tracks = (LinearLayout) root.findViewById(R.id.tracks);
        window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the window close it.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOnDismissListener(this);
    }

    public void addActionItem(final ActionItem action) {
        final int pos = tracks.getChildCount();
        View item = inflater.inflate(R.layout.threedmenu_vertical_item, tracks, false);
        ((ImageView) item.findViewById(R.id.iv_icon)).setImageDrawable(action.icon);
        ((TextView) item.findViewById(R.id.tv_title)).setText(action.title);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(QuickAction.this, pos, action.actionId);
                dismiss();
            }
        });
        tracks.addView(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null)
            dismissListener.onDismiss();
    }
}
