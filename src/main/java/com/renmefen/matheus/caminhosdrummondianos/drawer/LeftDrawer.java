/*
 * Drawer layout whose side list has two expandable groups: map filters and poems. init builds the
 * filter group and then the poem group, attaches both to the left_drawer list, and starts a
 * background query whose results become the poem rows. Clicking a filter row toggles that category
 * in the shared MyApp instance. Clicking a poem row makes it the current poem there and moves the
 * selection mark. init must be called after the drawer's children exist, because it looks up
 * left_drawer.
 */
package com.renmefen.matheus.caminhosdrummondianos.drawer;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.adapter.ListViewGroup;
import com.renmefen.matheus.caminhosdrummondianos.adapter.ViewExpandableListAdapter;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;

public class LeftDrawer extends DrawerLayout {
  private static final String TAG = LeftDrawer.class.getSimpleName() ;

  private ViewExpandableListAdapter viewExpandableListAdapter;
  private ExpandableListView drawerList;
  /**
   * Both groups are created in init; the filters are filled there and the poems by PoemLoader.
   */
  private ListViewGroup filterGroup;
  private ListViewGroup poemList;

  /**
   * The constructors chain to the three-argument form, and none of them builds the list; that
   * waits for init.
   */
  public LeftDrawer(Context context) {
    this(context, null);
  }

  public LeftDrawer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LeftDrawer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  protected void onCreateContextMenu(ContextMenu menu) {
    super.onCreateContextMenu(menu);
    Log.d(TAG, "onCreateContextMenu");
  }

  public void init() {
    // The adapter has to exist before the two helpers run, because each of them adds its group to
    // it.
    viewExpandableListAdapter = new ViewExpandableListAdapter(getContext());

    // The filter group is added first so that it becomes group 0, which the click listener relies
    // on; poems become group 1.
    initFilterGroup();
    initPoemGroup();

    // This needs the drawer's inflated children; if the layout has no child with this id yet,
    // findViewById returns null.
    drawerList = findViewById(R.id.left_drawer);
    drawerList.setAdapter(viewExpandableListAdapter);
    drawerList.setOnChildClickListener(new DrawerItemClickListener());

    // The poem group starts empty and is filled when the query finishes.
    new PoemLoader().execute();
  }

  private void initPoemGroup() {
    TextView header = new TextView(getContext());
    header.setText(R.string.poem);
    poemList = new ListViewGroup(getContext(), header);
    viewExpandableListAdapter.addGroup(poemList);
  }

  private void initFilterGroup() {
    TextView header = new TextView(getContext());
    // Paired by index with filterNameIdList, and both arrays hold ten entries. Index 0 is the
    // "all" row and has icon id 0.
    int[] filterIconList = {
        0,
        R.drawable.img_mappoemas,
        R.drawable.img_mapmuseus,
        R.drawable.img_mapcachoeiras,
        R.drawable.img_mappostosdegasolina,
        R.drawable.img_mappontosdeonibus,
        R.drawable.img_maprestaurantes,
        R.drawable.img_maphoteis,
        R.drawable.img_maphospitais,
        R.drawable.img_mapoutros
    };
    int[] filterNameIdList = {
        R.string.all,
        R.string.poem,
        R.string.museum,
        R.string.waterfall,
        R.string.gas_station,
        R.string.bus_stop,
        R.string.restaurant,
        R.string.hotel,
        R.string.hospital,
        R.string.other
    };
    // Names are resolved from their resource ids once, before the rows are built.
    String[] filterNameList = new String[filterNameIdList.length];

    for (int i = 0; i < filterNameList.length; i++) {
      filterNameList[i] = getResources().getString(filterNameIdList[i]);
    }

    header.setText(R.string.config_filters);
    filterGroup = new ListViewGroup(getContext(), header);
    for (int i = 0; i < filterIconList.length; i++) {
      // A fresh row is inflated for each filter. With a null parent it stays unattached until the
      // list shows it.
      View filterItem = View.inflate(getContext(), R.layout.filter_item_layout, null);

      ((ImageView) filterItem.findViewById(R.id.imageView)).setImageResource(filterIconList[i]);
      ((TextView) filterItem.findViewById(R.id.textView)).setText(filterNameList[i]);

      filterGroup.add(filterItem);
    }
    viewExpandableListAdapter.addGroup(filterGroup);
  }

  private class DrawerItemClickListener implements ExpandableListView.OnChildClickListener {

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int position, long id) {

      Log.d(TAG, "onChildClick position(" + position + ")");
      view.setSelected(true);
      // Filter row N is the category id that toggleLocal takes; poem rows have their own listener.
      if (groupPosition == 0) MyApp.getInstance().toggleLocal(position);
      // Returning true marks the click as handled.
      return true;
    }
  }

  class OnPoemClickListener implements View.OnClickListener {
    private static final String TAG = "OnPoemClickListener";
    /**
     * The poem row last marked as selected, kept so the next choice can clear it.
     */
    private View selected;

    @Override
    public void onClick(View v) {
      Log.d(TAG, "onClick");
      // The clicked row's view id is the poem id that PoemLoader assigned.
      MyApp.getInstance().setCurrentPoem(v.getId());

      if (selected == null) {
        selected = v;
      }
      else {
        selected.setSelected(false);
        selected = v;
        selected.setSelected(true);
      }
    }

    /**
     * Called after loading to mark the current poem's row, clearing any earlier mark first.
     */
    public void setSelected(View v) {
      if (selected != null) {
        selected.setSelected(false);
      }
      selected = v;
      selected.setSelected(true);
    }
  }

  /**
   * Runs the poem query off the main thread, then builds one row per result.
   */
  private class PoemLoader extends AsyncTask<Void, Void, Cursor> {

    @Override
    protected Cursor doInBackground(Void... params) {
      // Joins each poem to its marker and yields the poem id together with the marker's name and
      // location.
      return MyApp.getInstance().getDatabase().rawQuery(
          "SELECT P._ID, M.NAME, M.LOCATION FROM Marker as M, Poem as P WHERE M._ID == P.MARKER",
          null);
    }

    @Override
    protected void onPostExecute(Cursor cursor) {
      Log.d(TAG, "onPostExecute");
      // A single listener is shared by every poem row so it can track which row is selected.
      OnPoemClickListener onClickListener = new OnPoemClickListener();
      // executado na thread principal para popular a lista na barra lateral
      if (cursor != null) {
        while (cursor.moveToNext()) {
          // Columns are looked up by name, and a missing column throws.
          Integer ID = cursor.getInt(cursor.getColumnIndexOrThrow("_ID"));
          String title = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
          String location = cursor.getString(cursor.getColumnIndexOrThrow("LOCATION"));

          View poemView = LayoutInflater.from(getContext()).inflate(R.layout.poem_list_item_layout,
              null);

          TextView poem = poemView.findViewById(R.id.textViewPoem);
          TextView loc = poemView.findViewById(R.id.textViewLocation);
          // The display text is built from a string resource, using the poem id and the title as
          // arguments.
          poem.setText(getResources().getString(R.string.poem_list_view_name, ID, title));
          loc.setText(location);
          // The view id holds the poem id, which is read back on click and when marking the
          // current poem.
          poemView.setId(ID);
          poemView.setOnClickListener(onClickListener);
          poemList.add(poemView);
        }
        // The row whose view id is the current poem's id is marked; none is if no row has it.
        for (View poemView : poemList)
          if (poemView.getId() == MyApp.getInstance().getCurrentPoem()) onClickListener.setSelected(poemView);
        // The cursor is closed only after every row has been read.
        cursor.close();
        // Rows were added after the adapter was attached, so the list has to be told to refresh.
        viewExpandableListAdapter.notifyDataSetChanged();
      }
    }
  }
}
