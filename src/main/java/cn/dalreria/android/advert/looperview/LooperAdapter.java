/*
 * Pager adapter that repeats a short list of views endlessly: it reports a huge page count and
 * maps each position back to a view with modulo.
 */
package cn.dalreria.android.advert.looperview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LooperAdapter extends PagerAdapter {
  public List<View> items;

  public LooperAdapter() {
    items = new ArrayList<>();
  }

  @Override
  public int getCount() {
    // With more than one view this gives Integer.MAX_VALUE positions for endless forward
    // scrolling; with zero or one view it gives the real size.
    return items.size() > 1 ? Integer.MAX_VALUE : items.size();
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    // One view serves many positions, so it is detached from any previous parent before it is
    // added here.
    View view = items.get(position % items.size());
    if (view.getParent() != null) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    container.addView(view);
    return view;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
    return view == o;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

  }
}
