/*
 * Binds a list of OwebInfoDetail items to cards in a RecyclerView that seems endless: any
 * non-empty list reports Integer.MAX_VALUE items, and each position wraps onto the list. The
 * Context and inflater are taken from the parent of the first view created, then used for image
 * loading and click navigation. A click on a card opens its item's product front. With exactly one
 * item, a touch listener swallows a release that moved far enough vertically, so a drag is not
 * taken as a click.
 */
package com.selrebex.abdoor.ui.left.StackLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.ui.left.model.OwebInfoDetail;
import com.selrebex.abdoor.util.GlideUtil;

import java.util.List;

public class StackAdapter extends RecyclerView.Adapter<StackAdapter.ViewHolder> {

    private Context context;
    private List<OwebInfoDetail> datas;
    private LayoutInflater inflater;
    /**
     * Shared by every holder's touch listener: downY keeps the last press y, and moveY keeps the
     * vertical distance at release.
     */
    float downY = 0;
    float moveY = 0;

    public StackAdapter(List<OwebInfoDetail> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing.
        return (datas == null || datas.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With 3 items, position 7 binds item 1.
        int pos = position % (datas.size());
        holder.owebInfoDetail = datas.get(pos);
        GlideUtil.loadDefault(context.getApplicationContext(), holder.owebInfoDetail.getOwebIconUri(), holder.cover, R.drawable.web_default_icon);
        GlideUtil.loadDefault(context.getApplicationContext(), holder.owebInfoDetail.getVittaImgUrl(), holder.cover_title_bg, R.drawable.left_default_web_bar);
        holder.cover_title.setText(holder.owebInfoDetail.getOwebName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding uses this context, so it must be set here before any holder is bound.
        if (inflater == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new ViewHolder(inflater.inflate(R.layout.left_item_card, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        ImageView cover_title_bg;
        TextView cover_title;
        OwebInfoDetail owebInfoDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            cover_title = (TextView) itemView.findViewById(R.id.cover_title);
            cover_title_bg = (ImageView) itemView.findViewById(R.id.cover_title_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's item at click time, so a recycled card opens whatever
                    // item it was last bound to.
                    ServerInterfaces.getInstance().goToUrl(context, ViewHolder.this.owebInfoDetail.getProductFront());
                }
            });
            // 解决单项目拖动滑动
            if (datas.size() == 1) {
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
//                           down 时监听 y 坐标
                            case MotionEvent.ACTION_DOWN:
                                downY = event.getY();
                                // Returning false leaves the gesture to the view, so a plain tap
                                // still clicks.
                                return false;
//                               手指离开时监听y坐标
                            case MotionEvent.ACTION_UP:
                                moveY = event.getY() - downY;
                                // A press at y=100 and release at y=120 moves 20, which is more
                                // than 15, so the release is consumed and no click fires; a
                                // release at y=110 still clicks.
                                if (Math.abs(moveY) > 15) {
                                    return true;
                                }
                        }
                        return false;
                    }
                });
            }
        }
    }
}
