/*
 * Full-screen, non-cancelable slot-machine dialog with three reels and a scrolling message strip.
 * Each reel is a RecyclerView backed by SlotAdapter, whose 1000 items cycle through three card
 * images with a per-reel offset. SlotLayoutManager lays out each reel, so programmatic scrolls use
 * SlowSmoothScroller's speed. Pressing the spin button swaps its image and scrolls the reels to
 * fixed positions. When the third reel goes idle, ScrollIdleListener starts the dialog chain that
 * ends by dismissing this dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.Billing;
import app.ui.BaseDialog;

import app.util.Utils;

import com.gardelia.casttotv.R;
import com.gardelia.casttotv.weidget.BarrageLayout;

import java.util.ArrayList;

public class SlotDialog extends BaseDialog {

    public BarrageLayout barrageLayout;
    public RecyclerView slotRecycler1;
    public RecyclerView slotRecycler2;
    public RecyclerView slotRecycler3;
    public ImageView spinButton;

    public SlotDialog() {
        super(R.layout.slot_dialog);
        setCancelable(false);
    }

    @Override
    public void setupLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Applies sticky immersive mode to the host activity's window, not the dialog's own. The value
     * replaces all earlier UI flags rather than adding to them, unlike
     * BaseActivity.setTransparentStatusBar, and getActivity must be attached when this is called.
     */
    public void hideSystemUi() {
        this.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            Utils.logEvent("try_click", Billing.firstSku);
            spinButton.setImageResource(R.mipmap.button_bg);
            // Targets are 702, 806 and 904. With the offsets, 702 % 3 = 0, (806 + 1) % 3 = 0 and
            // (904 + 2) % 3 = 0, so all three map to slot_card_1. All are below the 1000 returned
            // by the adapter's getItemCount.
            slotRecycler1.smoothScrollToPosition(702);
            slotRecycler2.smoothScrollToPosition(806);
            slotRecycler3.smoothScrollToPosition(904);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        barrageLayout = view.findViewById(R.id.barrage);
        spinButton = view.findViewById(R.id.button);
        spinButton.setOnClickListener(this);
        slotRecycler1 = view.findViewById(R.id.recycler_view_1);
        slotRecycler2 = view.findViewById(R.id.recycler_view_2);
        slotRecycler3 = view.findViewById(R.id.recycler_view_3);
        setupLinearLayout(slotRecycler1);
        setupLinearLayout(slotRecycler2);
        setupLinearLayout(slotRecycler3);
        slotRecycler1.setAdapter(new SlotAdapter(0));
        slotRecycler2.setAdapter(new SlotAdapter(1));
        slotRecycler3.setAdapter(new SlotAdapter(2));

        // Only the third reel is watched, because its target, 904, is the farthest, so on a spin
        // from the top it settles after the other two. Any other scroll that ends idle, such as a
        // user drag, also starts the chain.
        slotRecycler3.addOnScrollListener(new ScrollIdleListener(this));

        ArrayList<BarrageLayout.BarrageItem> data = new ArrayList<>();
        String[] messages = {
                "Get good luck",
                "Get 3-day free trial",
                "Remove all ads",
                "Get 3-day free trial",
                "Get good luck",
                "Remove all ads",
                "Get 3-day free trial",
                "Remove all ads",
                "Remove all ads",
                "Get good luck"
        };
        int[] icons = {
                R.mipmap.p1,
                R.mipmap.p2,
                R.mipmap.p3,
                R.mipmap.p4,
                R.mipmap.p5,
                R.mipmap.p6,
                R.mipmap.p7,
                R.mipmap.p8,
                R.mipmap.p9,
                R.mipmap.p10,
        };
        int[] bgs = {
                R.drawable.bg1,
                R.drawable.bg2,
                R.drawable.bg3,
                R.drawable.bg4,
                R.drawable.bg2,
                R.drawable.bg4,
                R.drawable.bg3,
                R.drawable.bg1,
                R.drawable.bg3,
                R.drawable.bg4
        };
        // The three arrays are read with the same index, so they must keep the same length;
        // messages sets the loop bound, and a shorter icons or bgs array would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < messages.length; i++) {
            BarrageLayout.BarrageItem item = new BarrageLayout.BarrageItem();
            item.iconRes = icons[i];
            item.text = messages[i];
            item.backgroundRes = bgs[i];
            data.add(item);
        }
        barrageLayout.setData(data);
        // Called at the end of onCreateView, once the dialog is attached to its activity.
        hideSystemUi();
        return view;
    }

    public final void setupLinearLayout(RecyclerView recyclerView) {
        // Each reel gets its own SlotLayoutManager, because a layout manager instance cannot be
        // attached to two RecyclerViews.
        recyclerView.setLayoutManager(new SlotLayoutManager(this, getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Inner, non-static class, so each adapter holds a reference to its SlotDialog.
     */
    public class SlotAdapter extends RecyclerView.Adapter {

        public int[] cardImages = {R.mipmap.slot_card_1, R.mipmap.slot_card_2, R.mipmap.slot_card_3};
        public int offset;

        public SlotAdapter(int offset) {
            this.offset = offset;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slot, parent, false);
            return new CardHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The offset changes which card each reel shows at the same position. At position 0,
            // reel one shows slot_card_1, reel two slot_card_2 and reel three slot_card_3.
            final int realPos = (position + this.offset) % 3;
            ((CardHolder) holder).cardImage.setImageResource(this.cardImages[realPos]);
        }

        @Override
        public int getItemCount() {
            // A fixed count that does not depend on any data, so each reel ends at position 999.
            return 1000;
        }

        public class CardHolder extends RecyclerView.ViewHolder {

            public ImageView cardImage;

            public CardHolder(@NonNull View itemView) {
                super(itemView);
                this.cardImage = itemView.findViewById(R.id.card);
            }
        }
    }
}
