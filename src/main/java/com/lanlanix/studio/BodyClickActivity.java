/*
 * Shows a tappable body diagram with a front side and a back side, each split into six
 * ClickareaView areas. onCreate finds the views, registers the activity as their click listener
 * and shows the front side. onStart builds the front StateListDrawables for the current bodyType
 * unless they are already built, then sets them as area backgrounds. A one-second delayed task
 * builds the back set ahead of time. toggleView swaps which side is visible, building the back set
 * first if it is still missing. The two loaded flags and the twelve drawable fields are the state
 * these steps share.
 */
package com.lanlanix.studio;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.ClickareaView;

/**
 * Acts as the single OnClickListener for the twelve body areas and the side toggle button, so
 * onClick has to tell them apart by view id.
 */
public class BodyClickActivity extends FragmentActivity implements
		View.OnClickListener {
	/** 身体部位 （正页区域 ）等 **/
	private ClickareaView frontHeadArea,// 正页 部件
			frontNeckArea,// 正页 部件
			frontChestArea,// 正页 部件
			frontAbdomenArea,// 正页 部件
			frontUpperLimbArea,// 正页 部件
			frontLegsArea,// 正页 部件
			backHeadArea,// 反页 部件
			backNeckArea,// 反页 部件
			backBacksideArea,// 反页 部件
			backHaunchArea,// 反页 部件
			backUpperLimbArea,// 反页 部件
			backLegsArea; // 反页 部件

	/** 正页 视图，反页 视图 **/
	private View frontView, backView;

	/** 翻转 按钮 **/
	private Button toggleButton;
	/**
	 * Chosen once in onCreate before any loader runs, and read by every branch that picks an image
	 * set, so all front and back images of one session come from the same set.
	 */
	private int bodyType;// MAN 男性，FEMALE 女性，其他为儿童
	/**
	 * MAN and FEMALE each select their own image set. CHILDMAN, CHILDFEMALE and any other value
	 * all fall into the final else branches and load the child images, so the two child constants
	 * share one set.
	 */
	public static final int MAN = 100;
	public static final int FEMALE = 200;
	public static final int CHILDMAN = 300;
	public static final int CHILDFEMALE = 400;
	/** 创建工具资源对象 **/
	private Resources resources;
	/** 正页 部位图片 **/
	private StateListDrawable frontHeadDrawable, frontNeckDrawable,
			frontChestDrawable, frontAbdomenDrawable,
			frontUpperLimbDrawable, frontLegsDrawable;
	/** 反页 部位图片 **/
	private StateListDrawable backHeadDrawable, backNeckDrawable,
			backBacksideDrawable, backHaunchDrawable,
			backUpperLimbDrawable, backLegsDrawable;
	/**
	 * Set in onCreate from Util.dip2px for 300 and 500, and passed unchanged as the size arguments
	 * of every decodeSampledBitmapFromResource call.
	 */
	private int imageWidth, imageHeight;
	/**
	 * Becomes true as soon as a front loader starts, so a later onStart reuses the existing
	 * drawables instead of decoding them again.
	 */
	private boolean frontLoaded;
	/**
	 * Becomes true when any back loader starts; toggleView reads it, but the delayed preload does
	 * not.
	 */
	private boolean backLoaded;
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to that
	 * thread's Looper and the delayed preload runs on the UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Runs after onCreate and again each time the activity returns to the foreground, so the
	 * images are decoded on the first start and only reapplied on the starts after it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Example: on the first start with bodyType MAN, frontLoaded is false, so
		// loadManFrontImages decodes twelve bitmaps; on a later start it is true and no decoding
		// happens.
		if (!frontLoaded) {
			if (bodyType == MAN) {
				loadManFrontImages();
			} else if (bodyType == FEMALE) {
				loadFemaleFrontImages();
			} else {
				loadChildFrontImages();
			}
		}
		// Runs even when nothing was loaded, so the areas get the stored drawables back on every
		// start.
		applyFrontDrawables();
	}

	/**
	 * Needs the six front fields to be filled first; onStart ensures this by running a loader
	 * whenever frontLoaded is false.
	 */
	private void applyFrontDrawables() {
		// Only asks the runtime for a garbage collection; the runtime may ignore the request, and
		// the setters below run either way.
		System.gc();
		frontHeadArea.setBackgroundDrawable(frontHeadDrawable);
		frontNeckArea.setBackgroundDrawable(frontNeckDrawable);
		frontChestArea.setBackgroundDrawable(frontChestDrawable);
		frontAbdomenArea.setBackgroundDrawable(frontAbdomenDrawable);
		frontUpperLimbArea.setBackgroundDrawable(frontUpperLimbDrawable);
		frontLegsArea.setBackgroundDrawable(frontLegsDrawable);
	}

	/**
	 * Must finish before onStart, because onStart uses the views, resources, bodyType and image
	 * sizes that are set here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating the layout first is what lets the findViewById calls below return the views;
		// called earlier, they would find nothing.
		setContentView(R.layout.activity_bodyclick);

		// clickareaView1 to clickareaView6 make up the front side and clickareaView7 to
		// clickareaView12 the back side; onClick and both apply methods rely on this split.
		frontHeadArea = (ClickareaView) findViewById(R.id.clickareaView1);
		frontNeckArea = (ClickareaView) findViewById(R.id.clickareaView2);
		frontChestArea = (ClickareaView) findViewById(R.id.clickareaView3);
		frontAbdomenArea = (ClickareaView) findViewById(R.id.clickareaView4);
		frontUpperLimbArea = (ClickareaView) findViewById(R.id.clickareaView5);
		frontLegsArea = (ClickareaView) findViewById(R.id.clickareaView6);

		backHeadArea = (ClickareaView) findViewById(R.id.clickareaView7);
		backNeckArea = (ClickareaView) findViewById(R.id.clickareaView8);
		backBacksideArea = (ClickareaView) findViewById(R.id.clickareaView9);
		backHaunchArea = (ClickareaView) findViewById(R.id.clickareaView10);
		backUpperLimbArea = (ClickareaView) findViewById(R.id.clickareaView11);
		backLegsArea = (ClickareaView) findViewById(R.id.clickareaView12);

		frontView = findViewById(R.id.front);
		backView = findViewById(R.id.back);

		// Every area uses the activity as its listener, so onClick gets each tap and tells the
		// areas apart by id.
		frontHeadArea.setOnClickListener(this);
		frontNeckArea.setOnClickListener(this);
		frontChestArea.setOnClickListener(this);
		frontAbdomenArea.setOnClickListener(this);
		frontUpperLimbArea.setOnClickListener(this);
		frontLegsArea.setOnClickListener(this);

		backHeadArea.setOnClickListener(this);
		backNeckArea.setOnClickListener(this);
		backBacksideArea.setOnClickListener(this);
		backHaunchArea.setOnClickListener(this);
		backUpperLimbArea.setOnClickListener(this);
		backLegsArea.setOnClickListener(this);

		// button1 is the side toggle. toggleView reads its label text to know which side is
		// showing, so the label doubles as state.
		toggleButton = (Button) findViewById(R.id.button1);
		toggleButton.setOnClickListener(this);
		// Set before the first onStart and before the delayed task runs, so both of them pick the
		// male images.
		bodyType = MAN;
		// Kept in a field because every loader passes it both to the decoder and to each
		// BitmapDrawable it creates.
		resources = getResources();
		// Must be set before onStart, because the loaders read these two fields at decode time.
		imageWidth = Util.dip2px(this, 300.0F);
		imageHeight = Util.dip2px(this, 500.0F);

		// Only sets visibility. The front backgrounds are applied later, in onStart.
		showFrontView();
		
		// 延迟预加载反页图片
		handler.postDelayed(new Runnable() {

			// Runs about 1000 ms after onCreate, so the back images are usually ready before the
			// first flip and toggleView can skip decoding. It does not check backLoaded, so it
			// builds a new back set and replaces the fields even if toggleView has built one
			// already.
			@Override
			public void run() {
				if (bodyType == MAN) {
					loadManBackImages();
				} else if (bodyType == FEMALE) {
					loadFemaleBackImages();
				} else {
					loadChildBackImages();
				}
			}
		}, 1000);
	}

	/**
	 * 加载儿童正页图片资源
	 */
	private void loadChildFrontImages() {
		// The flag is set before any bitmap is decoded, so it is already true while the fields
		// below are still being filled.
		frontLoaded = true;
		// Each area gets a StateListDrawable holding a pressed bitmap and a default bitmap; the
		// pressed state is added first because a StateListDrawable uses the first entry whose
		// state set matches.
		frontHeadDrawable = new StateListDrawable();
		frontHeadDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_head_p, imageWidth,
								imageHeight)));
		// An empty state array matches every state. Example: for a pressed area the state_pressed
		// entry above matches first; when the area is released, that entry no longer matches and
		// this one is drawn.
		frontHeadDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_head, imageWidth, imageHeight)));

		frontNeckDrawable = new StateListDrawable();
		frontNeckDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_neck_p, imageWidth,
								imageHeight)));
		frontNeckDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_neck, imageWidth, imageHeight)));

		frontChestDrawable = new StateListDrawable();
		frontChestDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.child_chest_p,
												imageWidth, imageHeight)));
		frontChestDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_chest, imageWidth, imageHeight)));

		frontAbdomenDrawable = new StateListDrawable();
		frontAbdomenDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.child_abdomen_p,
												imageWidth, imageHeight)));
		frontAbdomenDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_abdomen, imageWidth, imageHeight)));

		frontUpperLimbDrawable = new StateListDrawable();
		frontUpperLimbDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.child_upper_limb_p,
												imageWidth, imageHeight)));
		frontUpperLimbDrawable
				.addState(
						new int[] {},
						new BitmapDrawable(resources, ImageUtil
								.decodeSampledBitmapFromResource(resources,
										R.drawable.child_upper_limb, imageWidth,
										imageHeight)));

		frontLegsDrawable = new StateListDrawable();
		frontLegsDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_legs_p, imageWidth,
								imageHeight)));
		frontLegsDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_legs, imageWidth, imageHeight)));
	}

	/**
	 * 加载女性正页图片资源
	 */
	private void loadFemaleFrontImages() {
		// Follows the same pattern as the child loader, using the female_ resources: for each area
		// a pressed (_p) bitmap is added before the default one.
		frontLoaded = true;
		frontHeadDrawable = new StateListDrawable();
		frontHeadDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_head_p, imageWidth,
								imageHeight)));
		frontHeadDrawable
				.addState(
						new int[] {},
						new BitmapDrawable(resources, ImageUtil
								.decodeSampledBitmapFromResource(resources,
										R.drawable.female_head, imageWidth,
										imageHeight)));

		frontNeckDrawable = new StateListDrawable();
		frontNeckDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_neck_p, imageWidth,
								imageHeight)));
		frontNeckDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_neck, imageWidth, imageHeight)));

		frontChestDrawable = new StateListDrawable();
		frontChestDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_chest_p, imageWidth,
								imageHeight)));
		frontChestDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_chest, imageWidth,
								imageHeight)));

		frontAbdomenDrawable = new StateListDrawable();
		frontAbdomenDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.female_abdomen_p,
												imageWidth, imageHeight)));
		frontAbdomenDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_abdomen, imageWidth,
								imageHeight)));

		frontUpperLimbDrawable = new StateListDrawable();
		frontUpperLimbDrawable
				.addState(new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(resources, ImageUtil
								.decodeSampledBitmapFromResource(resources,
										R.drawable.female_upper_limb_p,
										imageWidth, imageHeight)));
		frontUpperLimbDrawable.addState(new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_upper_limb, imageWidth,
								imageHeight)));

		// For the female set the legs area uses the female_lower_limbs images instead of a legs
		// resource.
		frontLegsDrawable = new StateListDrawable();
		frontLegsDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.female_lower_limbs_p,
												imageWidth, imageHeight)));
		frontLegsDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_lower_limbs, imageWidth,
								imageHeight)));
	}

	/**
	 * 加载男性正页图片资源
	 */
	private void loadManFrontImages() {
		// The male set uses unprefixed resource names such as head and head_p, added in the same
		// pressed-then-default order.
		frontLoaded = true;
		frontHeadDrawable = new StateListDrawable();
		frontHeadDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.head_p, imageWidth, imageHeight)));
		frontHeadDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.head, imageWidth, imageHeight)));

		frontNeckDrawable = new StateListDrawable();
		frontNeckDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.neck_p, imageWidth, imageHeight)));
		frontNeckDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.neck, imageWidth, imageHeight)));

		frontChestDrawable = new StateListDrawable();
		frontChestDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.chest_p, imageWidth, imageHeight)));
		frontChestDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.chest, imageWidth, imageHeight)));

		frontAbdomenDrawable = new StateListDrawable();
		frontAbdomenDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.abdomen_p, imageWidth, imageHeight)));
		frontAbdomenDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.abdomen, imageWidth, imageHeight)));

		frontUpperLimbDrawable = new StateListDrawable();
		frontUpperLimbDrawable.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil.decodeSampledBitmapFromResource(resources, R.drawable.upper_limb_p, imageWidth, imageHeight)));
		frontUpperLimbDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.upper_limb, imageWidth, imageHeight)));

		frontLegsDrawable = new StateListDrawable();
		frontLegsDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.legs_p, imageWidth, imageHeight)));
		frontLegsDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.legs, imageWidth, imageHeight)));
	}

	/**
	 * 加载儿童反页图片资源
	 */
	private void loadChildBackImages() {
		// Builds the six back drawables with the child_back_ resources; the delayed preload and
		// toggleView call it for any bodyType other than MAN and FEMALE.
		backLoaded = true;
		backHeadDrawable = new StateListDrawable();
		backHeadDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_back_head_p, imageWidth,
								imageHeight)));
		backHeadDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_back_head, imageWidth,
								imageHeight)));

		backNeckDrawable = new StateListDrawable();
		backNeckDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_back_neck_p, imageWidth,
								imageHeight)));
		backNeckDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_back_neck, imageWidth,
								imageHeight)));

		backBacksideDrawable = new StateListDrawable();
		backBacksideDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.child_back_backside_p,
												imageWidth, imageHeight)));
		backBacksideDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_back_backside, imageWidth,
								imageHeight)));

		backHaunchDrawable = new StateListDrawable();
		backHaunchDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.child_back_haunch_p,
												imageWidth, imageHeight)));
		backHaunchDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_back_haunch, imageWidth,
								imageHeight)));

		backUpperLimbDrawable = new StateListDrawable();
		backUpperLimbDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.child_back_upper_limb_p,
												imageWidth, imageHeight)));
		backUpperLimbDrawable
				.addState(
						new int[] {},
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.child_back_upper_limb,
												imageWidth, imageHeight)));

		backLegsDrawable = new StateListDrawable();
		backLegsDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_back_legs_p, imageWidth,
								imageHeight)));
		backLegsDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.child_back_legs, imageWidth,
								imageHeight)));
	}

	/**
	 * 加载女性反页图片资源
	 */
	private void loadFemaleBackImages() {
		backLoaded = true;
		backHeadDrawable = new StateListDrawable();
		backHeadDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_back_head_p, imageWidth,
								imageHeight)));
		backHeadDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_back_head, imageWidth,
								imageHeight)));

		backNeckDrawable = new StateListDrawable();
		backNeckDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_back_neck_p, imageWidth,
								imageHeight)));
		backNeckDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_back_neck, imageWidth,
								imageHeight)));

		// For the female set the backside area uses the female_back_loin images, and the legs area
		// below uses female_back_lower_limbs.
		backBacksideDrawable = new StateListDrawable();
		backBacksideDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_back_loin_p, imageWidth,
								imageHeight)));
		backBacksideDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_back_loin, imageWidth,
								imageHeight)));

		backHaunchDrawable = new StateListDrawable();
		backHaunchDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.female_back_haunch_p,
												imageWidth, imageHeight)));
		backHaunchDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.female_back_haunch, imageWidth,
								imageHeight)));

		backUpperLimbDrawable = new StateListDrawable();
		backUpperLimbDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.female_back_upper_limb_p,
												imageWidth, imageHeight)));
		backUpperLimbDrawable
				.addState(
						new int[] {},
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.female_back_upper_limb,
												imageWidth, imageHeight)));

		backLegsDrawable = new StateListDrawable();
		backLegsDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.female_back_lower_limbs_p,
												imageWidth, imageHeight)));
		backLegsDrawable
				.addState(
						new int[] {},
						new BitmapDrawable(
								resources,
								ImageUtil
										.decodeSampledBitmapFromResource(
												resources,
												R.drawable.female_back_lower_limbs,
												imageWidth, imageHeight)));
	}

	/**
	 * Gets taps from the toggle button and from all twelve areas, and dispatches on the id of the
	 * tapped view.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only this case calls another method. The area cases end at break without further calls.
		case R.id.button1:
			toggleView();
			break;
		case R.id.clickareaView1:
			break;
		case R.id.clickareaView2:
			break;
		case R.id.clickareaView3:
			break;
		case R.id.clickareaView4:// 腹部
			if (bodyType != MAN && bodyType != CHILDMAN) {
			}
			break;
		case R.id.clickareaView5:
			break;
		case R.id.clickareaView6:
			break;
		default:
			break;
		}
	}

	/**
	 * 切换 正页,反页 视图
	 */
	private void toggleView() {
		// The button label records which side is showing. If it reads 背, the back side is shown
		// and the label changes to 正. Any other label, including 正, leads to the front side, and
		// the label is set to 背.
		if ("背".equals(toggleButton.getText().toString())) {
			toggleButton.setText("正");
			// Builds the back set only if neither the delayed preload nor an earlier flip has done
			// so. This is the case when the user flips within the first second.
			if (!backLoaded) {
				if (bodyType == MAN) {
					loadManBackImages();
				} else if (bodyType == FEMALE) {
					loadFemaleBackImages();
				} else {
					loadChildBackImages();
				}
			}
			// Applying before showing means the back side already has its backgrounds when it
			// becomes visible. The backgrounds are set again on each flip, including when the set
			// was not rebuilt.
			applyBackDrawables();
			showBackView();
		} else {
			// The front drawables are not reapplied here; the front areas keep the backgrounds
			// onStart gave them.
			toggleButton.setText("背");
			showFrontView();
		}
	}

	/**
	 * 显示 正页图片
	 */
	private void showFrontView() {
		// Uses GONE, not INVISIBLE, for the hidden side, so only the visible side takes up layout
		// space and gets taps.
		frontView.setVisibility(View.VISIBLE);
		backView.setVisibility(View.GONE);
	}

	/**
	 * 显示 反页图片
	 */
	private void showBackView() {
		// Mirror of showFrontView: the front side is removed from layout and the back side is
		// shown.
		frontView.setVisibility(View.GONE);
		backView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示 反页 部件图片
	 */
	private void applyBackDrawables() {
		// Sets the back backgrounds from whatever the six back fields hold at this moment. Fields
		// replaced later by the delayed preload reach the areas only on the next call.
		System.gc();
		backHeadArea.setBackgroundDrawable(backHeadDrawable);
		backNeckArea.setBackgroundDrawable(backNeckDrawable);
		backBacksideArea.setBackgroundDrawable(backBacksideDrawable);
		backHaunchArea.setBackgroundDrawable(backHaunchDrawable);
		backUpperLimbArea.setBackgroundDrawable(backUpperLimbDrawable);
		backLegsArea.setBackgroundDrawable(backLegsDrawable);
	}

	/**
	 * 加载男性反页图片
	 */
	private void loadManBackImages() {
		// Builds the male back set from back_-prefixed resources, adding each pressed bitmap
		// before its default bitmap. Both the delayed preload and toggleView call it when bodyType
		// is MAN.
		backLoaded = true;

		backHeadDrawable = new StateListDrawable();
		backHeadDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_head_p, imageWidth, imageHeight)));
		backHeadDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_head, imageWidth, imageHeight)));

		backNeckDrawable = new StateListDrawable();
		backNeckDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_neck_p, imageWidth, imageHeight)));
		backNeckDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_neck, imageWidth, imageHeight)));

		backBacksideDrawable = new StateListDrawable();
		backBacksideDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_backside_p, imageWidth,
								imageHeight)));
		backBacksideDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_backside, imageWidth,
								imageHeight)));

		backHaunchDrawable = new StateListDrawable();
		backHaunchDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_haunch_p, imageWidth, imageHeight)));
		backHaunchDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_haunch, imageWidth, imageHeight)));

		backUpperLimbDrawable = new StateListDrawable();
		backUpperLimbDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_upper_limb_p, imageWidth,
								imageHeight)));
		backUpperLimbDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_upper_limb, imageWidth,
								imageHeight)));

		// The legs area is the last one filled. Once it is set, all six back fields hold new
		// StateListDrawables, ready for applyBackDrawables.
		backLegsDrawable = new StateListDrawable();
		backLegsDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_legs_p, imageWidth, imageHeight)));
		backLegsDrawable.addState(
				new int[] {},
				new BitmapDrawable(resources, ImageUtil
						.decodeSampledBitmapFromResource(resources,
								R.drawable.back_legs, imageWidth, imageHeight)));
	}
}
