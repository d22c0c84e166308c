/*
 * Screen for choosing a product category in three levels, with text search as a shortcut. The
 * first level fills one list; choosing or restoring a level-one id loads its children into the
 * second list, and a level-two choice loads its subcategories into the same second adapter. Every
 * fetch posts to the same LiveData, so the field currentLevel records which list the next response
 * belongs to and must be set together with each fetch. The choice is written into the
 * CategoryUploadObject taken from the arguments, after which the fragment pops itself off the back
 * stack.
 */
package vn.garlano.video_sku_sdk.ui.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.CategoryFragmentBinding;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;
import vn.garlano.video_sku_sdk.data.object.CategoryChooseObject;
import vn.garlano.video_sku_sdk.data.object.CategoryObject;
import vn.garlano.video_sku_sdk.data.object.CategoryResponseObject;
import vn.garlano.video_sku_sdk.data.object.CategorySearchResponseObject;
import vn.garlano.video_sku_sdk.data.object.CategoryUploadObject;
import vn.garlano.video_sku_sdk.data.object.enums.CategoryLevel;
import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.ui.activity.MainViewModel;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoFragment;
import vn.garlano.video_sku_sdk.ui.base.SearchListener;

public class CategoryFragment extends BaseVideoFragment implements CategorySelectionListener, SearchListener, CategorySearchAdapter.OnCategoryChooseListener {

    private CategoryAdapter level2Adapter;
    private CategoryLevel1Adapter categoryAdapter;
    private CategorySearchAdapter searchAdapter;
    private CategoryFragmentBinding binding;
    private CategoryViewModel categoryViewModel;

    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * Read from the navigation arguments, or a new empty object when reading them throws; it
     * receives the level ids and the final choice.
     */
    private CategoryUploadObject uploadObject;

    /**
     * Which list the next category response fills: LEVEL1 the first list, LEVEL2 the second, any
     * other value the subcategories.
     */
    private CategoryLevel currentLevel;

    private void observeCategories() {
        // Runs for every category response; the branch is chosen by currentLevel, not by anything
        // in the response.
        categoryViewModel.getCategoryLiveData().observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                // Same success status check as the storage sheet; any other status only logs and
                // shows a non-empty message.
                if (response.getStatus() == 200000) {
                    if (currentLevel == CategoryLevel.LEVEL1) {
                        // First-level list: select the stored or the first category and load its children
                        CategoryResponseObject data = response.getData();
                        // An empty first-level list changes nothing and leaves currentLevel at
                        // LEVEL1.
                        if (data != null && data.getListObject().size() > 0) {
                            categoryAdapter.setItems(data.getListObject());
                            // Set before the child fetch so that its response goes to the second
                            // list.
                            currentLevel = CategoryLevel.LEVEL2;
                            // A stored id above 0 is restored: its children are fetched and its
                            // row is marked. E.g. stored "12" fetches the children of 12 and
                            // selects that row; "0" falls through to the first item.
                            if (uploadObject != null && uploadObject.getCateIdLv1() != null && Integer.parseInt(uploadObject.getCateIdLv1()) > 0) {
                                categoryViewModel.fetchCategories(uploadObject.getCateIdLv1());
                                categoryAdapter.selectCategoryById(uploadObject.getCateIdLv1());
                                // getNameById returns an empty string when no row has the id, and
                                // that empty name then appears in the path.
                                level1Name = categoryAdapter.getNameById(uploadObject.getCateIdLv1());
                            } else {
                                // With no stored id, the first item is chosen and its id stored
                                // for the upload.
                                level1Name = data.getListObject().get(0).getName();
                                uploadObject.setCateIdLv1(data.getListObject().get(0).getCategoryId());
                                categoryViewModel.fetchCategories(data.getListObject().get(0).getCategoryId());
                            }
                            // setItems does not notify, so this redraw is what shows the list and
                            // the selection.
                            categoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (currentLevel == CategoryLevel.LEVEL2) {
                            CategoryResponseObject data = response.getData();
                            level2Adapter.setCategories(data.getListObject());
                            // A stored level-two id fetches its subcategories and moves to LEVEL3
                            // so that response fills them; with none stored, currentLevel stays
                            // LEVEL2 until the user picks.
                            if (uploadObject != null && uploadObject.getCateIdLv2() != null && Integer.parseInt(uploadObject.getCateIdLv2()) > 0) {
                                categoryViewModel.fetchCategories(uploadObject.getCateIdLv2());
                                level2Adapter.selectCategoryById(uploadObject.getCateIdLv2());
                                level2Name = level2Adapter.getNameById(uploadObject.getCateIdLv2());
                                currentLevel = CategoryLevel.LEVEL3;
                            }
                            level2Adapter.notifyDataSetChanged();
                        } else {
                            CategoryResponseObject data = response.getData();
                            // LEVEL3: the response fills the subcategories of the chosen level-two
                            // item in the same adapter.
                            level2Adapter.setSubCategories(data.getListObject());
                            // Marks the previously chosen final category when one is stored.
                            if (uploadObject != null && uploadObject.getCategoryChooseObject() != null && !TextUtils.isEmpty(uploadObject.getCategoryChooseObject().getCategoryId())) {
                                level2Adapter.setSelectedCategoryId(uploadObject.getCategoryChooseObject()
                                        .getCategoryId());
                            }
                            level2Adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        Log.e("Sendo", response.getMessage());
                        VideoUtils.showMessage(getActivity(), response.getMessage());
                    }
                }
            }
        });
    }

    private void observeSearchResults() {
        // Search results go to their own list, apart from the level lists; null data or null
        // categories leave it unchanged.
        categoryViewModel.getSearchLiveData().observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                if (response.getStatus() == 200000) {
                    CategorySearchResponseObject data = response.getData();
                    if (data != null && data.getCategories() != null) {
                        searchAdapter.setItems(data.getCategories());
                        searchAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        Log.e("Sendo", response.getMessage());
                        VideoUtils.showMessage(getActivity(), response.getMessage());
                    }
                }
            }
        });
    }

    private void initView() {
        // Adapters start with no items; their lists arrive from the observers.
        categoryAdapter = new CategoryLevel1Adapter(getActivity(), null);
        categoryAdapter.setListener(this);
        binding.level1.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.level1.setLayoutManager(layoutManager);
        binding.level1.setAdapter(categoryAdapter);

        // The second list shows both level-two categories and their subcategories.
        level2Adapter = new CategoryAdapter(getActivity(), null);
        level2Adapter.setListener(this);
        binding.level2.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        binding.level2.setLayoutManager(layoutManager2);
        binding.level2.setAdapter(level2Adapter);

        // The search list, switched on while search text is present.
        searchAdapter = new CategorySearchAdapter(getActivity());
        searchAdapter.setListener(this);
        binding.categoryList.setHasFixedSize(true);
        binding.categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.categoryList.setAdapter(searchAdapter);
    }

    @Override
    public void onSearchTextChanged(String search) {
        // Non-empty text searches and sets the binding's showCategories flag; empty text clears
        // the flag without searching.
        if (!TextUtils.isEmpty(search)) {
            categoryViewModel.searchCategories(search);
            binding.setShowCategories(true);
        } else {
            binding.setShowCategories(false);
        }
    }

    /**
     * Names of the chosen level-one, level-two and final categories, joined into the display path.
     */
    private String level1Name;
    private String level2Name;
    private String level3Name;

    @Override
    public void onFinalCategorySelected(String catId, String catName) {
        // An empty name is ignored: nothing is stored and the screen stays.
        if (!TextUtils.isEmpty(catName)) {
            level3Name = catName;

            // The lines after the pop still run within this same call.
            NavHostFragment.findNavController(this).popBackStack();

            CategoryChooseObject object = new CategoryChooseObject();
            object.setCategoryId(catId);
            // E.g. names "A", "B" and "C" give "A > B > C"; a name never set shows as "null" in
            // the string.
            object.setPathCategoryNames(level1Name + " > " + level2Name + " > " + level3Name);
            uploadObject.setCategoryChooseObject(object);
        }
    }

    @Override
    public void onLevel1CategorySelected(CategoryObject item) {
        if (item != null) {
            level1Name = item.getName();
            // A new level-one choice clears the stored level-two id, so the restore path cannot
            // pick a child of the old parent.
            uploadObject.setCateIdLv1(item.getCategoryId());
            uploadObject.setCateIdLv2(null);
            // Set before fetching so the children go to the second list.
            currentLevel = CategoryLevel.LEVEL2;
            categoryViewModel.fetchCategories(item.getCategoryId());
            if(level2Adapter != null) {
                // Resets the second list's selected position to -1, as the new children replace
                // its rows.
                level2Adapter.setSelectedPosition(-1);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets up the host activity's bar for this screen: search on, right button off, and this
        // fragment receiving the search text.
        activity.setRightButtonVisible(false);
        activity.setSearchButtonVisible(true);
        activity.setSearchListener(this);

        if(getActivity() != null && getActivity().getResources() != null) {
            activity.setActionBarColor(getActivity().getResources().getColor(R.color.color_red_500));
            activity.setTitleText(getActivity().getResources().getString(R.string.all_category_str));
            activity.setHomeIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_x));
            activity.setStatusBarColor(getActivity().getResources().getColor(R.color.color_red_500));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so its LiveData survives a recreated view.
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        if (getActivity() != null) {
            MainViewModel viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MainViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = CategoryFragmentBinding.inflate(inflater, container, false);
        // fromBundle throws when the argument is missing or null; the catch then starts from an
        // empty upload object.
        try {
            if (getArguments() != null)
                uploadObject = CategoryFragmentArgs.fromBundle(getArguments())
                        .getCategoryUploadObject();
        } catch (Exception ex) {
            uploadObject = new CategoryUploadObject();
        }
        // The response is delivered only once the observer below is added and the view is started,
        // by which time currentLevel is LEVEL1.
        categoryViewModel.fetchCategories("2");
        currentLevel = CategoryLevel.LEVEL1;
        // Observers are bound to the view lifecycle, so they are removed with the view and added
        // again on the next onCreateView.
        observeCategories();
        observeSearchResults();
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activity != null) {
            // Closes the search field when the screen stops.
            activity.hideSearch();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the observers were added in onCreateView; LiveData delivers only once the
        // view is started, which comes later, so the adapters exist by the first response.
        initView();
    }

    @Override
    public void onCategorySelected(CategoryChooseObject object) {
        if (object != null) {
            // A search pick stores the final choice directly and leaves the screen, skipping the
            // level lists.
            uploadObject.setCategoryChooseObject(object);
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    @Override
    public void onLevel2CategorySelected(CategoryObject item) {
        if (item != null) {
            level2Name = item.getName();
            uploadObject.setCateIdLv2(item.getCategoryId());
            // LEVEL3 makes the coming response fill the subcategories.
            currentLevel = CategoryLevel.LEVEL3;
            categoryViewModel.fetchCategories(item.getCategoryId());
        }
    }
}
