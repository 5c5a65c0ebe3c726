/*
 * Shows a swipeable gallery of the image URLs that ChatDb returns for the chat named by the "jid"
 * extra, and opens on the page whose URL equals the "img_url" extra. onCreate inflates one page
 * view per URL up front and stores each URL as the tag of that page's ImageView. It then hands the
 * list to ImageAdapter, which loads an image only when ViewPager attaches its page. The shared
 * totalPage field lets the page-change listener keep the "n/total" label current.
 */
package com.torrabex.app.sc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.sc.db.ChatDb;

import java.util.ArrayList;

public class ShowImageActivity extends Activity {
    private ViewPager viewPager;
    private TextView pageIndex;
    /**
     * Set from the URL list size in onCreate; the listener reads it each time it rebuilds the
     * label.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ztt_show_image_layout);
        pageIndex = (TextView) findViewById(R.id.pageIndex);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 2 of 5 pages reads "3/5".
                pageIndex.setText((position + 1) + "/" + totalPage);
            }
        });

        // Stays 0 when no URL in the list equals the requested one, so the pager then opens on the
        // first image.
        int currentPage = 0;
        String imgUrl = getIntent().getStringExtra("img_url");
        String jid = getIntent().getStringExtra("jid");
        ChatDb chatDB = new ChatDb();
        ArrayList<String> imgUrlList = chatDB.getChatRecordByJid(2, jid);
        totalPage = imgUrlList.size();
        ArrayList<View> viewList = new ArrayList<View>();
        View view;
        ImageView imageView;
        for (int i = 0; i < imgUrlList.size(); i++) {
            String path = imgUrlList.get(i);
            // Later equal entries overwrite earlier ones, so duplicate URLs resolve to the last
            // match.
            if (imgUrl.equals(path)) {
                currentPage = i;
            }
            view = View.inflate(this, R.layout.ztt_img_layout, null);
            imageView = (ImageView) view.findViewById(R.id.imgView);
            // The URL rides on the tag so instantiateItem can load it when the page is attached,
            // not for every image here.
            imageView.setTag(path);
            viewList.add(view);
        }
        ImageAdapter imageAdapter = new ImageAdapter(viewList);
        viewPager.setAdapter(imageAdapter);
        // Set here too because ViewPager does not call onPageSelected when the target equals the
        // current item, as with page 0.
        pageIndex.setText((currentPage + 1) + "/" + totalPage);
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * The prebuilt page view serves both as the page and as its key object.
     */
    private class ImageAdapter extends PagerAdapter {
        private ArrayList<View> viewList;

        public ImageAdapter(ArrayList<View> viewList) {
            super();
            this.viewList = viewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in viewList, so swiping back re-attaches the same view instead of
            // inflating a new one.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            ImageView imageView = ((ImageView) viewList.get(position).findViewById(R.id.imgView));
            // Runs on every attach, so a page removed by destroyItem and added again reloads its
            // image from the tag URL, passing a default drawable resource as well.
            ImageLoader.loadIcon(ShowImageActivity.this, imageView, (String) imageView.getTag(),
                    R.drawable.ztt_default_image);
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }
}
