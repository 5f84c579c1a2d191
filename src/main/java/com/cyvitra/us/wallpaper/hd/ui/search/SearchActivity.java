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

/**
 * Shows the wallpapers of the category whose name best matches a keyword. The first keyword comes
 * from the "ELEMENT_NAME" intent extra; later ones come from the search view in the action bar.
 */
public class SearchActivity extends BaseActivity<SearchBinding, SearchViewModel>
        implements SearchContract {

    private SearchView searchView;
    MenuItem searchMenuItem;
    private SweetAlertDialog loadingDialog6;
    private SearchBinding binding9;
    private SearchAdapter adapter;
    private SearchViewModel viewModel9;
    private GridLayoutManager layoutManager;


    @Override
    protected void initView() {

    }

    private void openCategoryList() {
        FontUtils.applyMediumItalicFont(binding9.txtTitle, getAssets());
        FontUtils.applyMediumItalicFont(binding9.txtViewMore, getAssets());
    }

    /**
     * Reveals the result grid under a heading such as <search_result_title> "cat", then scrolls
     * back to the top so new results start from the first row.
     */
    private void showResultView() {
        binding9.txtTitle.setVisibility(View.GONE);
        binding9.linearLayout.setVisibility(View.VISIBLE);
        binding9.txtViewMore.setText(getString(R.string.search_result_title) + " \"" + viewModel9.getKeyword() + "\"");
        binding9.relativeLayout.setVisibility(View.VISIBLE);
        binding9.recyclerView.setVisibility(View.VISIBLE);
        getScrollView().smoothScrollTo(0, 0);

        // Closes the progress dialog that search() opened for this load.
        if (loadingDialog6 != null && loadingDialog6.isShowing()) {
            loadingDialog6.dismiss();
        }
    }

    /**
     * Both observers are tied to this activity's lifecycle, so updates stop once it is destroyed.
     */
    private void openImageListPage2() {
        viewModel9.getImagesLiveData().observe(this, this::showImages);
        viewModel9.getCategoryLiveData().observe(this, this::showCategory);
    }

    private void openImageListPage3() {
        FontUtils.applySemiboldFont(binding9.txtSubtitle, getAssets());
        FontUtils.applySemiboldFont(binding9.txtEmpty, getAssets());

        setupRecyclerView(binding9.recyclerView);
    }

    /**
     * Three columns match the tile width that SearchAdapter computes, a third of the parent.
     * Nested scrolling is off because the grid sits inside the outer scroll view, which does the
     * scrolling.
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
     * Both the subtitle and the empty-state text open the matched category.
     */
    private void showCategory(Category category) {
        binding9.txtSubtitle.setText(category.getCategoryName());
        binding9.txtSubtitle.setOnClickListener(view -> animateAndNavigate(8, category, view, R.anim.blink_fast, -1));
        binding9.txtEmpty.setOnClickListener(view -> animateAndNavigate(8, category, view, R.anim.blink_fast, -1));
    }

    private void showImages(List<SearchWallpaper> images) {
        showResultView();
        adapter.setItems(images);
    }

    /**
     * Each call opens a new progress dialog. The flag is kept by the view model and comes back in
     * onLoadResult, which tells the first load apart from later ones.
     */
    private void search(boolean input) {
        loadingDialog6 = DialogUtils.createProgressDialog(this, getString(R.string.searching_text));
        loadingDialog6.show();
        viewModel9.load(input);
    }

    /**
     * The adapter is created in openImageListPage3 before search(true) starts, because delivered
     * images go straight to adapter.setItems. True marks the initial load, so a failure closes the
     * activity.
     */
    protected void openAbout() {
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        disableActionBarElevation();
        setupTransparentStatusBar();
        setPaddingForOverlay(binding9.constraintLayout);

        openCategoryList();
        openImageListPage2();
        openImageListPage3();

        search(true);
    }

    /**
     * Called on any failure. During the initial load there is nothing to show, so the activity
     * closes. After a later search the old results stay: the progress dialog turns into an error
     * dialog in place, or a new error dialog opens if it was already closed.
     */
    @Override
    public void onLoadResult(boolean input) {
        if (input) {
            ToastUtils.showConnectionError(getApplicationContext());
            finish();
        } else {
            if (loadingDialog6.isShowing()) {
                loadingDialog6.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                loadingDialog6.setContentText(getString(R.string.trouble_connect_server));
                loadingDialog6.setConfirmText(getString(R.string.confirm_text));
                loadingDialog6.setConfirmClickListener(Dialog::dismiss);
            } else {
                loadingDialog6 = DialogUtils.createErrorDialog(this, getString(R.string.trouble_connect_server));
                loadingDialog6.show();
            }
        }
    }

    /**
     * Either no category reached the match threshold, or the matched one had no images. The
     * heading with the keyword stays visible and the grid is hidden.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showEmptyResult() {
        binding9.txtTitle.setVisibility(View.VISIBLE);
        binding9.linearLayout.setVisibility(View.VISIBLE);
        binding9.txtViewMore.setText(getString(R.string.search_result_title) + " \"" + viewModel9.getKeyword() + "\"");
        binding9.relativeLayout.setVisibility(View.GONE);
        binding9.recyclerView.setVisibility(View.GONE);

        if (loadingDialog6 != null && loadingDialog6.isShowing()) {
            loadingDialog6.dismiss();
        }
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding9 = getBinding();
        // viewModel9 is assigned only in createViewModel, which must have run by this point.
        this.viewModel9.setView(this);

        // If the extra is absent, the keyword is null. A view model kept across a recreate keeps
        // the keyword last searched.
        final String elementName = getIntent().getStringExtra("ELEMENT_NAME");
        if (viewModel9.getKeyword() == null) viewModel9.setKeyword(elementName);

        openAbout();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    public ScrollViewX getScrollView() {
        return binding9.scrollView;
    }

    @Override
    public SearchViewModel createViewModel() {
        this.viewModel9 = ViewModelProviders.of(this).get(SearchViewModel.class);
        return this.viewModel9;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_actions, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        // On expand, the field is prefilled with the current keyword without submitting it.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                setTransparent(true);
                searchView.onActionViewExpanded();
                searchView.setQuery(viewModel9.getKeyword(), false);

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setTransparent(false);
                return true;
            }
        });

        // The expand listener above reads searchView. It only runs once the item is expanded,
        // which happens after this assignment.
        searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Entering the current keyword again only shows a toast. A new keyword replaces
                // it, collapses the field and runs a non-initial search, so a failure keeps this
                // screen open.
                if (!query.equals(viewModel9.getKeyword())) {
                    setTransparent(false);
                    searchView.setIconified(false);
                    viewModel9.setKeyword(query);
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
