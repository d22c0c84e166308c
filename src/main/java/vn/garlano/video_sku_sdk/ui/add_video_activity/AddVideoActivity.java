/*
 * Lets the user pick one video from a paged list or from search results and returns the picked
 * record to the caller. onResume requests page 0 unless a search is active. observeRecords appends
 * each successful page to videos, hands the list to the adapter and advances page, and the scroll
 * listener asks for the next page when the last loaded row is fully visible and more records
 * remain. Search text changes request page 0 of a search whose results go to the separate search
 * list. Selecting a row shows it through the binding, while choosing one finishes with it as the
 * result.
 */
package vn.garlano.video_sku_sdk.ui.add_video_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.AddVideoListBinding;
import vn.garlano.video_sku_sdk.data.object.ListVideoObject;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.core.session.UserSession;
import vn.garlano.video_sku_sdk.ui.activity_player.CommonPlayerActivity;
import vn.garlano.video_sku_sdk.ui.add_video_activity.choose.VideoChooserAdapter;
import vn.garlano.video_sku_sdk.ui.add_video_activity.choose.VideoSelectionListener;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoActivity;
import vn.garlano.video_sku_sdk.ui.base.SearchListener;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;

public class AddVideoActivity extends BaseVideoActivity implements SwipeRefreshLayout.OnRefreshListener, VideoChooseListener, VideoSelectionListener, SearchListener {
    AddVideoListBinding binding;
    @Inject
    public ViewModelFactory viewModelFactory;

    @Inject
    public UserSession walletSession;

    /**
     * Every record loaded so far, across pages; initView and resetList replace it with an empty
     * list, and the records observer appends to it.
     */
    private List<RecordsObject> videos;
    /**
     * Index of the next page to request; it goes up only after a response that carried records, so
     * an empty page is requested again with the same index.
     */
    private int page = 0;
    /**
     * Server total from the latest list response; scrolling stops asking for pages once videos
     * holds this many records.
     */
    private int totalRecords = 0;
    private int searchTotalRecords = 0;
    private VideoChooserAdapter videoAdapter;
    private VideoChooserAdapter searchAdapter;
    /**
     * True while the search text is non-empty; onResume then skips reloading the main list.
     */
    private boolean isSearching;
    /**
     * Set by the scroll listener before a page request and cleared by the records observer after
     * any response, so scrolling has at most one page request in flight.
     */
    private boolean isLoadingPage;
    private AddVideoViewModel viewModel;

    private void setupSearchList() {
        searchAdapter = new VideoChooserAdapter(this);
        searchAdapter.setListener(this);
        binding.searchVideoList.setHasFixedSize(true);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        binding.searchVideoList.setLayoutManager(searchLayoutManager);
        binding.searchVideoList.setAdapter(searchAdapter);
    }

    /**
     * Starts again from page 0 with an empty list; the adapter is not touched here and gets the
     * new list when page 0 arrives.
     */
    private void resetList() {
        videos = new ArrayList<>();
        page = 0;
        viewModel.loadVideos(page);
    }

    private void observeSearchResults() {
        viewModel.getSearchLiveData().observe(this, response -> {
            if (response != null) {
                // Only status 200000 counts as success here; any other status shows the empty
                // layout and logs the server message.
                if (response.getStatus() == 200000) {
                    binding.searchNoItemLayout.setVisibility(View.GONE);
                    binding.searchVideoList.setVisibility(View.VISIBLE);
                    ListVideoObject data = response.getData();
                    if (data != null) {
                        searchTotalRecords = data.getTotal();
                        // A positive total with a missing or empty record list changes nothing,
                        // leaving the previous search rows shown.
                        if (searchTotalRecords > 0) {
                            if (data.getRecords() != null && data.getRecords().size() > 0) {
                                // Passes position 0 and only this response's records, whereas the
                                // main list passes its whole accumulated list.
                                searchAdapter.updateVideos(0, data.getRecords());
                            }
                        } else {
                            binding.searchNoItemLayout.setVisibility(View.VISIBLE);
                            binding.searchVideoList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.searchNoItemLayout.setVisibility(View.VISIBLE);
                    binding.searchVideoList.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        Log.e("Sendo", response.getMessage());
                    }
                }
            }
            // Runs for every response, including null ones, which change nothing else in the
            // search views.
            binding.progressLoading.setVisibility(View.GONE);
        });
    }

    private void observeRecords() {
        viewModel.getRecordsLiveData().observe(this, response -> {
            if (response != null) {
                if (response.getStatus() == 200000) {
                    ListVideoObject data = response.getData();
                    if (data != null) {
                        totalRecords = data.getTotal();
                        if (totalRecords > 0) {
                            if (data.getRecords() != null && data.getRecords().size() > 0) {
                                binding.noItemLayout.setVisibility(View.GONE);
                                binding.swipeLayout.setVisibility(View.VISIBLE);
                                // Computed before addAll: with 20 records held and 20 more
                                // arriving, fromPos is 19 and the adapter gets the 40-record list;
                                // right after resetList, fromPos is -1.
                                int fromPos = videos.size() - 1;
                                videos.addAll(data.getRecords());
                                videoAdapter.updateVideos(fromPos, videos);
                                page++;
                            }
                        } else {
                            binding.noItemLayout.setVisibility(View.VISIBLE);
                            binding.swipeLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.noItemLayout.setVisibility(View.VISIBLE);
                    binding.swipeLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        Log.e("Sendo", response.getMessage());
                    }
                }
            } else {
                // A null response is what the view model posts when the request fails.
                binding.noItemLayout.setVisibility(View.VISIBLE);
                binding.swipeLayout.setVisibility(View.GONE);
            }
            // Cleared on every path so that scrolling can request the next page again, even after
            // an error.
            isLoadingPage = false;
            binding.progressLoading.setVisibility(View.GONE);
        });
    }

    private void initView() {
        videos = new ArrayList<>();
        videoAdapter = new VideoChooserAdapter(this);
        videoAdapter.setListener(this);
        binding.listAddVideo.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        binding.listAddVideo.setLayoutManager(mLayoutManager);
        binding.listAddVideo.setAdapter(videoAdapter);
        binding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.color_green_500),
                getResources().getColor(R.color.color_red_500),
                getResources().getColor(R.color.color_orange_500),
                getResources().getColor(R.color.color_blue_700)
        );
        // Pull-to-refresh calls onRefresh, which restarts paging from page 0.
        binding.swipeLayout.setOnRefreshListener(this);
        binding.listAddVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When no row is fully visible this is -1 (RecyclerView.NO_POSITION), which
                // matches videos.size() - 1 only for an empty list.
                int lastCompleteElementPost = mLayoutManager.findLastCompletelyVisibleItemPosition();

                Log.e("JDOE", "PAGE:: " + page + "---last position:: " + lastCompleteElementPost + " - list object:: " + videos.size() + " - total:: " + totalRecords);

                // Load the next page once the last loaded item is fully visible
                if (!isLoadingPage && lastCompleteElementPost == videos.size() - 1 && videos.size() < totalRecords && (videos.size() - lastCompleteElementPost) < 10) {
                    isLoadingPage = true;
                    binding.progressLoading.setVisibility(View.VISIBLE);
                    viewModel.loadVideos(page);
                }
            }
        });
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.color_red_500);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.color_red_500);
    }

    @Override
    protected int getNavigationIcon() {
        return R.drawable.ic_icon_24_x;
    }

    @Override
    protected void onActionClick(View view) {

    }

    @Override
    protected void onSecondaryActionClick(View view) {

    }

    @Override
    protected void onBackClick(View view) {
        finish();
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.choose_video_str);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.add_video_activity);
        binding.setLifecycleOwner(this);
        binding.setPresenter(this);
        setSearchListener(this);
        // The view model comes from the injected factory, so viewModelFactory must be set before
        // onCreate.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AddVideoViewModel.class);
        // Observers are registered before initView creates videos and the adapter, but LiveData
        // delivers only once the activity is started, after onCreate has finished.
        observeRecords();
        observeSearchResults();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Session values are written here, before onResume sends the first page request.
            walletSession.setWalletId(bundle.getString("WALLET_ID"));
            walletSession.setAccessToken(bundle.getString("TOKEN_ATH"));
        }
        // Stays visible until the first list or search response hides it.
        binding.progressLoading.setVisibility(View.VISIBLE);
        initView();
        setupSearchList();
    }

    @Override
    public void onRefresh() {
        resetList();
        // The refresh spinner is stopped at once rather than when the new page arrives.
        binding.swipeLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including a return from the player, reloads from page 0 unless a search is
        // active.
        if (!isSearching) {
            resetList();
        }
    }

    @Override
    public void onVideoChosen(RecordsObject object) {
        if (object != null) {
            Intent intent = new Intent();
            // The record goes back under VIDEO_OBJECT with result code 0; a null record only shows
            // a prompt and keeps the screen open.
            intent.putExtra("VIDEO_OBJECT", object);
            setResult(0, intent);
            finish();
        } else {
            VideoUtils.showMessage(this, getResources().getString(R.string.please_choose_video_str));
        }
    }

    @Override
    public void onVideoSelected(RecordsObject object) {
        // Only stores the selection in the binding; returning it happens through onVideoChosen.
        binding.setRecord(object);
    }

    @Override
    public void onSearchTextChanged(String keyword) {
        String key = keyword;
        // An empty keyword leaves search mode, but searchVideos is still called with it.
        if (key.length() == 0) {
            isSearching = false;
            binding.setShowNoItem(false);
        } else {
            isSearching = true;
            binding.setShowNoItem(true);
        }
        viewModel.searchVideos(key, 0);
    }

    @Override
    public void onVideoDetailRequested(RecordsObject object) {
        // The HLS URL is passed under URL_VIDEO, the key CommonPlayerActivity reads.
        if (object != null && !TextUtils.isEmpty(object.getHlsUrl())) {
            Intent intent = new Intent(this, CommonPlayerActivity.class);
            intent.putExtra("URL_VIDEO", object.getHlsUrl());
            startActivity(intent);
        } else {
            VideoUtils.showNotice(this, getResources().getString(R.string.not_link_video_str));
        }
    }
}
