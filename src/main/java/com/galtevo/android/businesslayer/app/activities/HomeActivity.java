/*
 * Hosts the app's sections in one frame under a navigation drawer. Each drawer item replaces the
 * fragment in R.id.frameLayout through FragmentSystem and sets the toolbar title. current_id
 * remembers the open section, so picking it again only closes the drawer. At start, a string
 * "type" extra from 1 to 8 selects a section through that same drawer path; without the extra, the
 * main fragment opens directly.
 */
package com.galtevo.android.businesslayer.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtevo.android.R;
import com.galtevo.android.businesslayer.system.FragmentSystem;

/**
 * Activity with navigation
 */

public class HomeActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Starts as nav_main because the default start opens the main fragment without going through
     * onNavigationItemSelected; onCreate sets it to 0 when a type extra routes the start through
     * the menu.
     */
    private int current_id = R.id.nav_main;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout; the Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);

        // Toolbar
        setSupportActionBar(toolbar);

        // Drawer
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        // Menu
        navigationView.setNavigationItemSelectedListener(this);

        //Check type
        if (getIntent().getExtras() != null && getIntent().hasExtra("type")) {
            // No section is open yet, so the type's item opens its fragment, nav_main's too.
            current_id = 0;
            // The extra is a string parsed to a number; each value from 1 to 8 maps to a drawer
            // item and its menu position 0 to 7, so type 3 gives nav_women at position 2. Any
            // other number matches no case, and then no fragment opens and no title is set.
            int type = Integer.valueOf(getIntent().getStringExtra("type"));
            switch (type) {
                case 1:
                    changeNavigationMenu(R.id.nav_main, 0);
                    setTitle(getString(R.string.nav_main));
                    break;
                case 2:
                    changeNavigationMenu(R.id.nav_clothes, 1);
                    setTitle(getString(R.string.nav_clothes));
                    break;
                case 3:
                    changeNavigationMenu(R.id.nav_women, 2);
                    setTitle(getString(R.string.nav_women));
                    break;
                case 4:
                    changeNavigationMenu(R.id.nav_men, 3);
                    setTitle(getString(R.string.nav_men));
                    break;
                case 5:
                    changeNavigationMenu(R.id.nav_child, 4);
                    setTitle(getString(R.string.nav_child));
                    break;
                case 6:
                    changeNavigationMenu(R.id.nav_home, 5);
                    setTitle(getString(R.string.nav_home));
                    break;
                case 7:
                    changeNavigationMenu(R.id.nav_discount, 6);
                    setTitle(getString(R.string.nav_discount));
                    break;
                case 8:
                    changeNavigationMenu(R.id.nav_cashback, 7);
                    setTitle(getString(R.string.nav_cashback));
                    break;
            }
        } else {
            // Open default fragment
            setTitle(getString(R.string.nav_main));
            // current_id already equals nav_main here, so choosing the main item later does not
            // open it a second time.
            FragmentSystem.getInstance()
                    .openFragment(getSupportFragmentManager(), FragmentSystem.FragmentEnum.FragmentMain, R.id.frameLayout, false);
        }


    }

    // Set checked item
    private void changeNavigationMenu(int id, int index) {
        // performIdentifierAction runs the item's action, which ends in onNavigationItemSelected;
        // getItem then checks the item by position, so index must equal the item's position in the
        // drawer menu, not its id.
        navigationView.getMenu().performIdentifierAction(id, index);
        navigationView.getMenu().getItem(index).setChecked(true);
    }

    private void setTitle(String title) {
        // The title is skipped when no support action bar has been set.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only a change of section replaces the fragment and title; reselecting the open item just
        // closes the drawer. nav_fav is reached only from the drawer, as no type value maps to it.
        if (current_id != id) {
            if (id == R.id.nav_main) {
                FragmentSystem.getInstance()
                        .openFragment(getSupportFragmentManager(), FragmentSystem.FragmentEnum.FragmentMain, R.id.frameLayout, true);
                toolbar.setTitle(getString(R.string.nav_main));
            } else if (id == R.id.nav_cashback) {
                FragmentSystem.getInstance()
                        .openFragment(getSupportFragmentManager(), FragmentSystem.FragmentEnum.FragmentCashback, R.id.frameLayout, true);
                toolbar.setTitle(getString(R.string.nav_cashback));
            } else if (id == R.id.nav_clothes) {
                FragmentSystem.getInstance()
                        .openFragment(getSupportFragmentManager(), FragmentSystem.FragmentEnum.FragmentClothes, R.id.frameLayout, true);
                toolbar.setTitle(getString(R.string.nav_clothes));
            } else if (id == R.id.nav_women) {
                FragmentSystem.getInstance()
                        .openFragment(getSupportFragmentManager(), FragmentSystem.FragmentEnum.FragmentWomen, R.id.frameLayout, true);
                toolbar.setTitle(getString(R.string.nav_women));
            } else if (id == R.id.nav_men) {
                FragmentSystem.getInstance()
                        .openFragment(getSupportFragmentManager(), FragmentSystem.FragmentEnum.FragmentMen, R.id.frameLayout, true);
                toolbar.setTitle(getString(R.string.nav_men));
            } else if (id == R.id.nav_child) {
                FragmentSystem.getInstance()
                        .openFragment(getSupportFragmentManager(), FragmentSystem.FragmentEnum.FragmentChild, R.id.frameLayout, true);
                toolbar.setTitle(getString(R.string.nav_child));
            } else if (id == R.id.nav_home) {
                FragmentSystem.getInstance()
                        .openFragment(getSupportFragmentManager(), FragmentSystem.FragmentEnum.FragmentHome, R.id.frameLayout, true);
                toolbar.setTitle(getString(R.string.nav_home));
            } else if (id == R.id.nav_discount) {
                FragmentSystem.getInstance()
                        .openFragment(getSupportFragmentManager(), FragmentSystem.FragmentEnum.FragmentDiscount, R.id.frameLayout, true);
                toolbar.setTitle(getString(R.string.nav_discount));
            } else if (id == R.id.nav_fav) {
                FragmentSystem.getInstance()
                        .openFragment(getSupportFragmentManager(), FragmentSystem.FragmentEnum.FragmentFav, R.id.frameLayout, true);
                toolbar.setTitle(getString(R.string.nav_fav));
            }
            // Recorded after the branch, so the next selection of this same item is skipped.
            current_id = id;
        }
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView to show the item as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it launches the home screen instead of
        // calling super, so this activity is not finished.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife-bound views before the activity is torn down.
        mUnbinder.unbind();
        super.onDestroy();
    }


}
