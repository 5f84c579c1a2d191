/*
 * Shows every category in a vertical list with pull-to-refresh. onCreate connects
 * CategoryListViewModel, observes its category LiveData, starts a load, builds the views and then
 * shows a progress dialog. Each list the LiveData emits dismisses that dialog, stops the refresh
 * spinner and replaces the adapter's items. Failed loads come back through onLoadFailed. A failed
 * first load closes the screen, while a failed refresh only stops the spinner and keeps the
 * current list.
 */
package com.cyvitra.us.wallpaper.hd.ui.list.category;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.ui.data.adapter.DataAdapter;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.d.CategoryBinding;
import com.cyvitra.us.wallpaper.hd.utils.DialogUtils;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;

import java.util.List;

public class CategoryListActivity extends BaseActivity<CategoryBinding, CategoryListViewModel> implements CategoryListView {

    /**
     * Set from getBinding in onCreate; every view in this screen is reached through it.
     */
    private CategoryBinding binding;
    private DataAdapter adapter;
    /**
     * Shown once at the end of onCreate and dismissed by the first delivered list or by a failed
     * first load.
     */
    private SweetAlertDialog firstLoadDialog;
    private CategoryListViewModel viewModel;

    /**
     * Run by the swipe gesture. The view model clears its copy and reloads from the server with
     * isRefresh true, so a failure keeps the screen open.
     */
    private void refreshCategories() {
        binding.swipeRefreshLayout.setRefreshing(true);
        viewModel.refresh();
    }

    private void setupRefreshListener() {
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshCategories);
    }

    private void observeViewModel() {
        viewModel.getCategories().observe(this, this::showCategories);
    }

    /**
     * Handles every emitted list, from the first load and from each refresh alike, so the dismiss
     * also runs when the dialog is already gone.
     */
    private void showCategories(List<Category> categories) {
        firstLoadDialog.dismiss();
        binding.swipeRefreshLayout.setRefreshing(false);
        adapter.setItems(categories);
    }

    @Override
    protected void initView() {
    }

    /**
     * Called from onCreate after the load has been started. The enabled home button is handled in
     * onOptionsItemSelected.
     */
    protected void setupViews() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new DataAdapter();
        binding.recyclerView.setAdapter(adapter);

        setupStatusBar();
        setRefreshOffset(false);
        setupRefreshListener();

        setActionBarTitle(getString(R.string.menu_item_category));
    }

    /**
     * isRefresh false means nothing was ever shown, so the dialog is closed and the activity
     * finishes. On a refresh the adapter keeps its old items and only the spinner stops.
     */
    @Override
    public void onLoadFailed(boolean isRefresh) {
        ToastUtils.showNetworkError(getApplicationContext());
        if (!isRefresh) {
            firstLoadDialog.dismiss();
            finish();
        }
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        viewModel.setView(this);
        // The observer gets no value until the activity is started, so showCategories cannot run
        // before firstLoadDialog is created below.
        observeViewModel();
        viewModel.loadCategories();
        setupViews();
        firstLoadDialog = DialogUtils.createProgressDialog(this, getString(R.string.loading_text));
        firstLoadDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen; every other item goes to the base class.
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_category_list;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return binding.swipeRefreshLayout;
    }

    /**
     * Also stores the model in viewModel, which onCreate uses right after super.onCreate.
     */
    @Override
    public CategoryListViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this).get(CategoryListViewModel.class);
        return viewModel;
    }
}
