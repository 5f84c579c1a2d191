/*
 * Shows wallpapers for a search keyword by matching the keyword to the closest category. onCreate
 * takes the keyword from the launching intent. setupViews then sets up fonts, LiveData observers
 * and the three-column grid before search(true) opens a progress dialog and asks SearchViewModel
 * to load. The view model answers through LiveData, which fills the category header and the grid,
 * or through the SearchContract callbacks for an empty result or a failure. Submitting a different
 * keyword from the toolbar's SearchView runs the same path with search(false).
 */
package com.cyvitra.us.wallpaper.hd.ui.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.d.SearchBinding;
import com.cyvitra.us.wallpaper.hd.entity.SearchWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.utils.DialogUtils;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.ScrollViewX;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;

import java.util.List;
import java.util.Objects;

public class SearchActivity extends BaseActivity<SearchBinding, SearchViewModel>
        implements SearchContract {

    private SearchView searchView;
    MenuItem searchMenuItem;
    /**
     * Holds the dialog opened by the latest search; onLoadFailed may turn it into an error dialog
     * or replace it with one.
     */
    private SweetAlertDialog progressDialog;
    private SearchBinding binding;
    private SearchAdapter adapter;
    private SearchViewModel viewModel;
    private GridLayoutManager layoutManager;


    @Override
    protected void initView() {

    }

    private void applyHeaderFonts() {
        FontUtils.applyMediumItalicFont(binding.txtTitle, getAssets());
        FontUtils.applyMediumItalicFont(binding.txtViewMore, getAssets());
    }

    /**
     * Counterpart of showEmptyResult: it hides txtTitle and shows the grid area. The header reads
     * the result title followed by the quoted keyword. It scrolls back to the top so a new result
     * set starts at its first row.
     */
    private void showResultView() {
        binding.txtTitle.setVisibility(View.GONE);
        binding.linearLayout.setVisibility(View.VISIBLE);
        binding.txtViewMore.setText(getString(R.string.search_result_title) + " \"" + viewModel.getKeyword() + "\"");
        binding.relativeLayout.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        getScrollView().smoothScrollTo(0, 0);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The observers are bound to this activity's lifecycle. A view model kept across recreation
     * hands its last category and images to the new activity's observers.
     */
    private void observeViewModel() {
        viewModel.getImagesLiveData().observe(this, this::showImages);
        viewModel.getCategoryLiveData().observe(this, this::showCategory);
    }

    private void setupResultList() {
        FontUtils.applySemiboldFont(binding.txtSubtitle, getAssets());
        FontUtils.applySemiboldFont(binding.txtEmpty, getAssets());

        setupRecyclerView(binding.recyclerView);
    }

    /**
     * Three spans match the width/3 cell sizing in SearchAdapter. Nested scrolling is off so the
     * enclosing ScrollViewX does the scrolling, and the size is not fixed so the list's height can
     * follow the number of results.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);
    }


    /**
     * The listeners are set again for each category, so a tap on the name or on txtEmpty always
     * navigates with the latest match.
     */
    private void showCategory(Category category) {
        binding.txtSubtitle.setText(category.getCategoryName());
        binding.txtSubtitle.setOnClickListener(view -> animateAndNavigate(8, category, view, R.anim.blink_fast, -1));
        binding.txtEmpty.setOnClickListener(view -> animateAndNavigate(8, category, view, R.anim.blink_fast, -1));
    }

    /**
     * Only receives non-empty lists, because SearchViewModel sends an empty list to
     * showEmptyResult instead.
     */
    private void showImages(List<SearchWallpaper> images) {
        showResultView();
        adapter.setItems(images);
    }

    /**
     * Each call opens a new progress dialog. The flag is kept by the view model and comes back in
     * onLoadFailed, which tells the first load apart from later ones.
     */
    private void search(boolean initialLoad) {
        progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.searching_text));
        progressDialog.show();
        viewModel.load(initialLoad);
    }

    /**
     * The adapter is created in setupResultList before search(true) starts, because delivered
     * images go straight to adapter.setItems. True marks the initial load, so a failure closes the
     * activity.
     */
    protected void setupViews() {
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        disableActionBarElevation();
        setupTransparentStatusBar();
        setPaddingForOverlay(binding.constraintLayout);

        applyHeaderFonts();
        observeViewModel();
        setupResultList();

        search(true);
    }

    @Override
    public void onLoadFailed(boolean initialLoad) {
        // On the first load there is nothing to show yet, so the activity shows a toast and
        // closes. On later failures the previous results stay on screen. A still-open progress
        // dialog is turned in place into an error dialog whose confirm button dismisses it;
        // otherwise a new error dialog is shown and stored in progressDialog.
        if (initialLoad) {
            ToastUtils.showConnectionError(getApplicationContext());
            finish();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                progressDialog.setContentText(getString(R.string.trouble_connect_server));
                progressDialog.setConfirmText(getString(R.string.confirm_text));
                progressDialog.setConfirmClickListener(Dialog::dismiss);
            } else {
                progressDialog = DialogUtils.createErrorDialog(this, getString(R.string.trouble_connect_server));
                progressDialog.show();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showEmptyResult() {
        // Used both when no category reaches the similarity threshold and when the matched
        // category has no images. The grid area is hidden, but the header still names the keyword.
        binding.txtTitle.setVisibility(View.VISIBLE);
        binding.linearLayout.setVisibility(View.VISIBLE);
        binding.txtViewMore.setText(getString(R.string.search_result_title) + " \"" + viewModel.getKeyword() + "\"");
        binding.relativeLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = getBinding();
        // viewModel is assigned only in createViewModel, which must have run by this point.
        this.viewModel.setView(this);

        // If the extra is absent, the keyword is null. A view model kept across a recreate keeps
        // the keyword last searched.
        final String elementName = getIntent().getStringExtra("ELEMENT_NAME");
        if (viewModel.getKeyword() == null) viewModel.setKeyword(elementName);

        setupViews();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    public ScrollViewX getScrollView() {
        return binding.scrollView;
    }

    @Override
    public SearchViewModel createViewModel() {
        this.viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        return this.viewModel;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_actions, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Opens the SearchView prefilled with the current keyword without submitting it.
                // searchView is assigned further down, but expansion can only follow a tap, which
                // comes after this method has run.
                setTransparent(true);
                searchView.onActionViewExpanded();
                searchView.setQuery(viewModel.getKeyword(), false);

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setTransparent(false);
                return true;
            }
        });

        searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling; nothing is
                // searched until submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A repeated keyword only shows a toast, so the same search is not run twice. A
                // new keyword is stored before search(false), so the view model and the result
                // header both use it. Returning true marks the submit as handled.
                if (!query.equals(viewModel.getKeyword())) {
                    setTransparent(false);
                    searchView.setIconified(false);
                    viewModel.setKeyword(query);
                    searchMenuItem.collapseActionView();
                    search(false);
                } else {
                    ToastUtils.showShortToast(getApplicationContext(), getString(R.string.input_same_keyword));
                }
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is consumed here because its action view handles expansion; the home
        // button closes the screen.
        if (item.getItemId() == R.id.action_search) {
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
