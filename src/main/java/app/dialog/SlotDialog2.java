/*
 * A non-cancelable, full-screen slot-machine dialog. Three vertical RecyclerViews show repeating
 * card images and a BarrageLayout scrolls promotional lines. Tapping the button logs an event,
 * swaps the button image and smooth-scrolls the three reels to fixed positions. Each reel has its
 * own SlotLayoutManager2, whose SlotScroller sets the scroll speed, and a SlotAdapter whose offset
 * shifts its card cycle. Only the third reel gets a GuideScrollListener, and the barrage is
 * stopped in onDestroy.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.Billing;
import app.ui.BaseDialog;
import app.util.Utils;

import com.gardelia.casttotv.R;
import com.gardelia.casttotv.weidget.BarrageLayout;

import java.util.ArrayList;
import java.util.List;

public class SlotDialog2 extends BaseDialog  {

    public BarrageLayout barrageLayout;
    public ImageView button;
    public RecyclerView firstRecycler,secondRecycler,thirdRecycler;

    public SlotDialog2() {
        super(R.layout.slot_dialog);
        // Back presses and outside taps do not close the dialog, so closing must come from code.
        setCancelable(false);
    }

    @Override
    public void setupLayoutParams(WindowManager.LayoutParams lp) {
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view id are ignored.
        if (view.getId() == R.id.button){
            Utils.logEvent("try_click", Billing.firstSku);
            button.setImageResource(R.mipmap.button_bg);
            // Every target uses cardImages[0]: (702+0)%3, (806+1)%3 and (904+2)%3 are all 0.
            // Targets must stay below the 1000 that SlotAdapter.getItemCount() reports.
            firstRecycler.smoothScrollToPosition(702);
            secondRecycler.smoothScrollToPosition(806);
            thirdRecycler.smoothScrollToPosition(904);
        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId,container,false);
        // 使用barrage 展示滚动字幕
        barrageLayout=  view.findViewById(R.id.barrage);
        // The three arrays below are read with the same index, so they must keep the same length
        // of ten; a shorter des_img or des_bg throws ArrayIndexOutOfBoundsException.
        List<BarrageLayout.BarrageItem> barrages=new ArrayList<>();
        String[] description = {
                "Get good luck", "Get 3-day free trial", "Remove all ads", "Get 3-day free trial",
                "Get good luck", "Remove all ads", "Get 3-day free trial",
                "Remove all ads", "Remove all ads","Get good luck"};

        int[] des_img = {R.mipmap.p1, R.mipmap.p2, R.mipmap.p3, R.mipmap.p4, R.mipmap.p5, R.mipmap.p6, R.mipmap.p7, R.mipmap.p8, R.mipmap.p9, R.mipmap.p10};

        int[] des_bg = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg2, R.drawable.bg4,
                R.drawable.bg3, R.drawable.bg1, R.drawable.bg3, R.drawable.bg4};

        for (int i=0;i<description.length;i++) {
            BarrageLayout.BarrageItem item = new BarrageLayout.BarrageItem();
            item.iconRes = des_img[i];
            item.text = description[i];
            item.backgroundRes = des_bg[i];
            barrages.add(item);
        }
        barrageLayout.setData(barrages);

        button = view.findViewById(R.id.button);
        button.setOnClickListener(this);

        firstRecycler = view.findViewById(R.id.recycler_view_1);
        secondRecycler = view.findViewById(R.id.recycler_view_2);
        thirdRecycler = view.findViewById(R.id.recycler_view_3);

        setupRecycler(firstRecycler);
        setupRecycler(secondRecycler);
        setupRecycler(thirdRecycler);

        // Offsets 0, 1 and 2 make the reels differ at the same position: at position 0 they show
        // slot_card_1, slot_card_2 and slot_card_3.
        firstRecycler.setAdapter(new SlotAdapter(0));
        secondRecycler.setAdapter(new SlotAdapter(1));
        thirdRecycler.setAdapter(new SlotAdapter(2));

        // Only the third reel is watched; its scroll target, 904, is the farthest of the three.
        thirdRecycler.addOnScrollListener(new GuideScrollListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        barrageLayout.stop();
    }

    /**
     * Each reel needs its own layout manager instance, because a LinearLayoutManager can be
     * attached to only one RecyclerView.
     */
    public final void setupRecycler(RecyclerView recycler) {

        recycler.setLayoutManager(new SlotLayoutManager2(this, getContext(), LinearLayoutManager.VERTICAL, false));

    }


    /**
     * A fixed count of 1000 items cycling through three images by (position + offset) % 3 gives a
     * long reel without real data; for example, offset 1 at position 5 gives 6 % 3 = 0, so
     * slot_card_1.
     */
    public class SlotAdapter extends RecyclerView.Adapter {

        public int cardImages[] = {R.mipmap.slot_card_1,R.mipmap.slot_card_2,R.mipmap.slot_card_3};
        public int offset;

        public SlotAdapter(int offset) {
            this.offset = offset;
        }

        @Override
        public int getItemCount() {
            return 1000;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((SlotViewHolder)holder).card.setImageResource(cardImages[(position+offset)%3]);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView adds the item view itself; the parent
            // is used only for layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slot,parent,false);

            return new SlotViewHolder(view);
        }

        public class SlotViewHolder extends RecyclerView.ViewHolder {

            public ImageView card;

            public SlotViewHolder(View itemView) {
                super(itemView);
                // The card view is looked up once per holder rather than on every bind.
                card = itemView.findViewById(R.id.card);
            }


        }
    }
}
