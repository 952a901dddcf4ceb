/*
 * Base view for stickers: a 150 dp square FrameLayout holding the content, a dashed white border
 * over it and a round resize button in the bottom-right corner. Touches on the sticker and on the
 * button both track lastX and lastY in raw screen coordinates, so each move adds only the change
 * since the previous event. Selection is shared through the static Utils.view_id, and by hiding
 * the button and border of every StickerView sibling in the parent.
 */
package my.sticker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talvelin.sixpack.photo.fnaf.Utils;

/**
 * What StickerImageView and StickerTextView share: a sticker on the editor's frame. A touch
 * selects it (Utils.view_id becomes its id, its border and button show, the other stickers' hide),
 * a drag moves it, and a drag on its button resizes it.
 */
public abstract class StickerView extends FrameLayout {
	/**
	 * Passed in by the subclass's constructor through super; the subclasses cast it back to their
	 * own view type.
	 */
	protected final View content;
	private final View border;
	private final ImageView button;
	/**
	 * 24 dp in pixels. It is also the inset of the content and border, and half the smallest
	 * allowed side.
	 */
	private final int buttonSize;
	private float lastX, lastY;

	protected StickerView(Context context, View content) {
		super(context);
		this.content = content;
		float density = getResources().getDisplayMetrics().density;
		buttonSize = (int) (24 * density);
		// Starting size is 150 dp square; the button's listener grows or shrinks these params.
		setLayoutParams(new FrameLayout.LayoutParams((int) (150 * density), (int) (150 * density)));
		addView(content, inner());

		border = new View(context);
		GradientDrawable frame = new GradientDrawable();
		// Dashed stroke, 2 dp wide, with 6 dp dashes and 3 dp gaps.
		frame.setStroke((int) (2 * density), Color.WHITE, 6 * density, 3 * density);
		border.setBackground(frame);
		addView(border, inner());

		button = new ImageView(context);
		GradientDrawable knob = new GradientDrawable();
		knob.setShape(GradientDrawable.OVAL);
		knob.setColor(Color.parseColor("#1565C0"));
		knob.setStroke((int) (2 * density), Color.WHITE);
		button.setBackground(knob);
		addView(button, new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.RIGHT));
		button.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
					ViewGroup.LayoutParams params = getLayoutParams();
					// Each move adds the pointer's change to the size, kept at least two buttons
					// wide. For example, at density 2 the button is 48 px, so a 120 px drag left
					// from a width of 100 stops at 96.
					params.width = Math.max(2 * buttonSize, params.width + (int) (event.getRawX() - lastX));
					params.height = Math.max(2 * buttonSize, params.height + (int) (event.getRawY() - lastY));
					setLayoutParams(params);
				}
				// Updated on every event, including the down, so the first move measures from
				// where the touch began.
				lastX = event.getRawX();
				lastY = event.getRawY();
				return true;
			}
		});
		// Stickers start unselected.
		hideButtonAndBorder();
	}

	/** The content and its border stand half a button in from the edges. */
	private LayoutParams inner() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(buttonSize / 2, buttonSize / 2, buttonSize / 2, buttonSize / 2);
		return params;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A sticker must be inside a ViewGroup when touched, since getParent is cast to one.
			ViewGroup frame = (ViewGroup) getParent();
			for (int i = 0; i < frame.getChildCount(); i++) {
				if (frame.getChildAt(i) instanceof StickerView) {
					((StickerView) frame.getChildAt(i)).hideButtonAndBorder();
				}
			}
			// Records this sticker's view id in the shared static that every sticker writes on
			// touch, so it holds the last one selected.
			Utils.view_id = getId();
			border.setVisibility(VISIBLE);
			button.setVisibility(VISIBLE);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			setX(getX() + event.getRawX() - lastX);
			setY(getY() + event.getRawY() - lastY);
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}

	public void hideButtonAndBorder() {
		border.setVisibility(GONE);
		button.setVisibility(GONE);
	}
}
