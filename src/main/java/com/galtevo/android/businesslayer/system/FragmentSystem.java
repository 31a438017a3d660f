/*
 * Creates the screen fragment for a FragmentEnum step and places it in a container through one
 * FragmentTransaction. Seven of the steps reuse MainFragment with a different MainInterface
 * section, while favorites and cashback have their own fragment classes. The step's stageId serves
 * as the fragment's name, its tag and its back-stack entry name. Later lookups by tag or by
 * back-stack name must use that same string.
 */
package com.galtevo.android.businesslayer.system;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galtevo.android.businesslayer.app.fragments.BaseFragment;
import com.galtevo.android.businesslayer.app.fragments.CashbackFragment;
import com.galtevo.android.businesslayer.app.fragments.FavoritesFragment;
import com.galtevo.android.businesslayer.app.fragments.MainFragment;
import com.galtevo.android.businesslayer.network.interfaces.MainInterface;

public class FragmentSystem {

    private static FragmentSystem instance;

    public FragmentSystem() {
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static
    synchronized FragmentSystem getInstance() {
        if (instance == null) {
            instance = new FragmentSystem();
        }
        return instance;
    }

    /**
     * isReplacement chooses the operation. add stacks the new fragment over whatever the container
     * already holds, while replace first removes the fragments already in that container. Either
     * way the transaction goes on the back stack, so pressing Back undoes it.
     */
    public void openFragment(FragmentManager fragmentManager, FragmentEnum currentStep, int containerId, boolean isReplacement) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment screenFragment = null;
        switch (currentStep) {
            case FragmentMain:
                screenFragment = MainFragment.newInstance(MainInterface.main);
                break;
            case FragmentClothes:
                screenFragment = MainFragment.newInstance(MainInterface.clothes);
                break;
            case FragmentWomen:
                screenFragment = MainFragment.newInstance(MainInterface.women);
                break;
            case FragmentMen:
                screenFragment = MainFragment.newInstance(MainInterface.men);
                break;
            case FragmentChild:
                screenFragment = MainFragment.newInstance(MainInterface.kids);
                break;
            case FragmentHome:
                screenFragment = MainFragment.newInstance(MainInterface.home);
                break;
            case FragmentDiscount:
                screenFragment = MainFragment.newInstance(MainInterface.hot);
                break;
            case FragmentFav:
                screenFragment = FavoritesFragment.newInstance();
                break;
            case FragmentCashback:
                screenFragment = new CashbackFragment();
                break;
            default:
                break;
        }
        // The name set here matches the tag and back-stack name below, so all three identify the
        // screen by the same stageId.
        screenFragment.setName(currentStep.getStageId());
        transaction.addToBackStack(currentStep.getStageId());
        if (!isReplacement) {
            transaction.add(containerId, screenFragment, currentStep.getStageId());
        } else {
            transaction.replace(containerId, screenFragment, currentStep.getStageId());
        }
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, where commit would throw. The change can then be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }

    public enum FragmentEnum {
        /**
         * Each constant carries the string used as the fragment name, tag and back-stack name for
         * that screen.
         */
        FragmentMain("fragment_main_stage"), FragmentClothes("fragment_clothes_stage"), FragmentWomen("fragment_women_stage"), FragmentMen("fragment_men_stage"), FragmentChild("fragment_child_stage"), FragmentHome("fragment_home_stage"), FragmentDiscount("fragment_discount_stage"), FragmentFav("fragment_fav_stage"), FragmentCashback("fragment_cashback_stage");

        private final String stageId;

        FragmentEnum(final String stage) {
            stageId = stage;
        }

        public String getStageId() {
            return stageId;
        }
    }

}
