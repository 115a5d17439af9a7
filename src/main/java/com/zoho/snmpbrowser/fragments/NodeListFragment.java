/*
 * Lists the groups and tables of one loaded MIB module, named by the "selectedModule" argument,
 * and opens a group or table view when a row is tapped. On first view creation it gets the
 * application's MibOperations and walks the module's tree from its root. The walk collects group
 * labels and a map from each parent label to its table labels, and both are handed to NodeAdapter.
 * Tapping a row of type 0 opens SnmpGroupFragment and type 2 opens SnmpTableFragment, each given
 * the row name as "SelectedOID"; any other type does nothing. The view and the collected lists
 * live in fields, so the walk runs once per fragment instance.
 */
package com.zoho.snmpbrowser.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.BrowserApplication;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.adapters.NodeAdapter;
import com.zoho.snmpbrowser.customviews.CustomDividerItemDecoration;
import com.zoho.snmpbrowser.listeners.RecyclerViewClickListener;
import com.zoho.snmpbrowser.model.NodeListItem;
import com.zoho.snmpbrowser.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

public class NodeListFragment extends BaseFragment{
	private NodeAdapter na = null;
	private ArrayList<MibNode> groupNodes = null;
	private ArrayList<MibNode> tableNodes = null;
	private RecyclerView lv = null;
    private View view = null;
    Intent intent;
    private ActionBar actionBar;
	private ArrayList<String> groupNodeLabels;
	private LinkedHashMap<String, ArrayList<String>> tableNodeLabels;
	String selectedModule;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// Read in onCreate, before onCreateView, because initFragment and initActionBar both
			// depend on it.
			selectedModule = getArguments().getString("selectedModule");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the view cached, coming back from a group or table reuses the built list without
        // walking the tree again.
        if (view == null) {
			view = inflater.inflate(R.layout.fragment_node_list, null);
			initFragment();
			initActionBar();
		}
		return view;
	}

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts as back, through the base class's onBackPressed.
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
	public void onResume() {
		super.onResume();

		// Reapplied on every resume, since the bar belongs to the activity and is shared by
		// whichever fragment is showing.
		actionBar.setTitle(selectedModule);
	}

	private void initFragment() {
		groupNodes = new ArrayList<>();
		tableNodes = new ArrayList<>();
		groupNodeLabels = new ArrayList<>();
		tableNodeLabels = new LinkedHashMap<>();
		lv = view.findViewById(R.id.rv_nodes);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		layoutManager.scrollToPosition(0);
		lv.addItemDecoration(new CustomDividerItemDecoration(getActivity()));
		lv.setLayoutManager(layoutManager);
		lv.setHasFixedSize(true);
		lv.setItemAnimator(new DefaultItemAnimator());
		lv.addOnItemTouchListener(new RecyclerViewClickListener(getActivity(), new RecyclerViewClickListener.OnItemClickListener() {
			@Override
			public void OnItemClick(View view, int position) {
				view.setSelected(true);
				Bundle bundle = new Bundle();
				// Name and type both come from the adapter's NodeListItem at the tapped position.
				String selectedItem = ((NodeListItem) (na.getItem(position))).getItemName();
				int type = ((NodeListItem) (na.getItem(position))).getType();
				BaseFragment fragment = null;
				switch (type) {
					case 0:
						fragment = new SnmpGroupFragment();
						break;
					case 2:
						fragment = new SnmpTableFragment();
						break;
				}

				if (fragment != null) {
					bundle.putString("SelectedOID", selectedItem);
					fragment.setArguments(bundle);
					fragment.setActionBarListener(actionBarListener);
					switchContentFragment(fragment);
				}
			}
		}));
		updateListView(selectedModule);
	}

	private void initActionBar() {
		actionBar = ((SliderBaseActivity) getActivity()).getSupportActionBar();
		actionBar.setElevation(UIUtil.DpToPx(getActivity(), 4.0F));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		if (selectedModule != null) {
			actionBar.setTitle(selectedModule);
		} else {
			actionBar.setTitle("");
		}
	}

	private void updateListView(String selectedItem) {
		BrowserApplication browserApplication = (BrowserApplication) getActivity().getApplicationContext();
		MibOperations mo = browserApplication.getMibOperations();

		// When the application has no MibOperations the list is left with no adapter at all.
		if (mo != null) {
			na = new NodeAdapter(getActivity());
			// The module is looked up by its name, and its root node starts the recursive walk.
			MibNode rootNode = mo.getMibModule(selectedItem).getRootNode();
			filterNodes(rootNode);
			na.addGroupNodes(groupNodeLabels);
			na.addTableNodes(tableNodeLabels);

			// An empty result, such as a module whose tree has no scalars or tables, shows a toast
			// but still sets the empty adapter.
			if ((groupNodeLabels.size() == 0) && (tableNodeLabels.size() == 0)) {
				Toast.makeText(getContext(), "Unable to load the mib", Toast.LENGTH_SHORT).show();
			}

			lv.setAdapter(na);
		} else {
			lv.setAdapter(null);
		}
	}

	/**
	 * Depth-first walk. Only a non-null node with children that is neither a leaf nor a table
	 * entry is processed. Each table child's label is filed under this node's label in
	 * tableNodeLabels, and the first scalar child adds this node's own label once to
	 * groupNodeLabels; then every child is walked. For example, a node with three scalar children
	 * adds its label once, and a node with two table children maps its label to both table labels.
	 */
	private void filterNodes(MibNode node) {
		if (node == null) {
			Toast.makeText(getContext(), "Unable to load the mib", Toast.LENGTH_SHORT).show();
		}

		if ((node != null) && (node.getChildList().size() > 0) && !node.isTableEntry() && !node.isLeaf()) {
			boolean groupNodeAdded = false;
			boolean tableNodeAdded = false;
			Vector<MibNode> childList = node.getChildList();
			if (childList.size() == 0) {
				Toast.makeText(getContext(), "Unable to load the mib", Toast.LENGTH_SHORT).show();
			}

			int children = childList.size();
			for (int i = 0; i < children; i++) {
				MibNode childNode = childList.elementAt(i);
				if (childNode.isTable()) {
					String parentNode = node.getLabel();
					// The parent itself goes into tableNodes once, ahead of its first table child.
					if (!tableNodeAdded) {
						tableNodes.add(node);
						tableNodeAdded = true;
					}
					tableNodes.add(childNode);
					// Parents that share a label append to one list, and the LinkedHashMap keeps
					// the parents in first-seen order.
					if (tableNodeLabels.containsKey(parentNode)) {
						ArrayList<String> tableNodeLabel = tableNodeLabels.get(parentNode);
						tableNodeLabel.add(childNode.getLabel());
					} else {
						ArrayList<String> tableNodeLabel = new ArrayList<>();
						tableNodeLabel.add(childNode.getLabel());
						tableNodeLabels.put(parentNode, tableNodeLabel);
					}
				} else {
					if (childNode.isScalar()) {
						if (!groupNodeAdded) {
							groupNodes.add(node);
							groupNodeLabels.add(node.getLabel());
							groupNodeAdded = true;
						}
					}
				}
			}

			// Recurse into the children to collect nested groups and tables
			if ((node.getChildList().size() > 0) && !node.isTableEntry() && !node.isLeaf()) {
				childList = node.getChildList();
				children = childList.size();

				for (int count = 0; count < children; count++) {
					MibNode child = childList.elementAt(count);
					filterNodes(child);
				}
			}
		}
	}
}
