package oms.mmc.viewpaper.viewpager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import oms.mmc.viewpaper.model.GuideConfig;

/**
 * First-start guide: one page per GuideConfig guide image; a tap on the last page (or on any page
 * when there are no images) closes the guide.
 */
public class ViewPagerActivity extends Activity {
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array is read once here; images changed later do not reach this screen until it is
        // opened again.
        final int[] images = GuideConfig.getInstance().getGuideImages();
        // With no images the screen closes straight away, before any content is set.
        if (images.length == 0) {
            finish();
            return;
        }
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(ViewPagerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The position is captured per page, so each tap handler knows which page it
                // belongs to.
                image.setImageResource(images[position]);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a tap on the last page closes the guide; any other page moves on by
                        // one.
                        if (position == images.length - 1) {
                            finish();
                        } else {
                            pager.setCurrentItem(position + 1);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, keeping the pager's container in
                // step with its pages.
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }
}
