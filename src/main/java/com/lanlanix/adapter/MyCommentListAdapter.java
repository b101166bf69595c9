/*
 * Binds a list of MyPostComments to rows that show the user's own comment, the parent comment it
 * answered when there is one, and a summary of the source post. getView reuses row views through a
 * CommentViewHolder kept in the view tag. It picks which post record to show and builds clickable
 * user-name spans through SpannableStringUtils. It then wires two click targets: a reply button
 * that opens CommentActivity, and the post area, which opens a detail screen chosen by post type.
 * The postInfo field is reassigned on each getView call before it is read, so rows share no state
 * through it.
 */
package com.lanlanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.CommentActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dynamic.CaseDetailActivity;
import com.lanlanix.dynamic.PostDetailActivity;
import com.lanlanix.dynamic.PostDetailFowardActivity;
import com.lanlanix.dynamic.PostDetailFowardActivity2;
import com.lanlanix.entity.CommentInfo;
import com.lanlanix.entity.MyPostComments;
import com.lanlanix.entity.PostAbstractList;
import com.lanlanix.entity.PostInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.SpannableStringUtils;
import com.lanlanix.widget.UserCardLayout;

import java.util.List;

import sj.mblog.L;

/**
 * Each item is one MyPostComments; count, item and id come straight from the list passed in, which
 * is kept by reference.
 */
public class MyCommentListAdapter extends BaseAdapter {

	private List<MyPostComments> comments;
	private Context context;
	private LayoutInflater inflater;
	private String logTag = this.getClass().getCanonicalName();
	/**
	 * Source post for the row currently being bound; set near the start of getView and read only
	 * later in the same call.
	 */
	private PostInfo postInfo;

	public MyCommentListAdapter(Context context, List<MyPostComments> comments) {
		this.context = context;
		this.comments = comments;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so it follows the position, not the comment, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder;
		try {
			// A new row is inflated and its views looked up once; recycled rows reuse the holder
			// stored as the tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_my_comment_list, null);
				viewHolder = new CommentViewHolder();
				viewHolder.firstLayer = (LinearLayout) convertView
						.findViewById(R.id.ll_firstLayer);
				viewHolder.secondLayer = (RelativeLayout) convertView
						.findViewById(R.id.rl_secondLayer);
				viewHolder.postInfoLayer = (RelativeLayout) convertView
						.findViewById(R.id.rl_postInfo);
				viewHolder.postContentLayer = (RelativeLayout) convertView
						.findViewById(R.id.rl_postContent);
				viewHolder.userCardLayout = (UserCardLayout) convertView
						.findViewById(R.id.ucl_userCardLayout);
				viewHolder.replyButton = (Button) convertView
						.findViewById(R.id.btn_reply);
				viewHolder.commentContent1 = (TextView) convertView
						.findViewById(R.id.tv_commentcontent1);
				viewHolder.commentContent2 = (TextView) convertView
						.findViewById(R.id.tv_commentcontent2);
				viewHolder.portrait = (ImageView) convertView
						.findViewById(R.id.iv_portrait);
				viewHolder.vipIcon = (ImageView) convertView
						.findViewById(R.id.iv_my_comment_vip);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.postContent = (TextView) convertView
						.findViewById(R.id.tv_postcontent);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CommentViewHolder) convertView.getTag();
			}
			// The source post's abstract list, when present and non-empty, decides which PostInfo
			// is shown.
			final MyPostComments postComments = comments.get(position);
			List<PostAbstractList> postAbstractList = null;
			if(postComments.getSrcPostAbstract() != null){
				postAbstractList = postComments.getSrcPostAbstract()
						.getPostAbstractList();
			}
			final String postId;
			final String postType;
			if (postAbstractList != null && !postAbstractList.isEmpty()) {
				postInfo = postComments.getSrcPostAbstract();
				// The first abstract whose postId equals the source post's own id replaces it;
				// e.g. source id "7" with abstract ids "5","7" uses the second abstract. With no
				// match the source post itself stays.
				for (int i = 0; i < postAbstractList.size(); i++) {
					if (postAbstractList.get(i).getPostAbstract().getPostId()
							.equals(postComments.getSrcPostAbstract().getPostId())) {
						postInfo = postAbstractList.get(i).getPostAbstract();
						break;
					}
				}
			} else {
				postInfo = postComments.getSrcPostAbstract();
			}
			final UserCard srcUserCard = postComments.getSrcUserCard();
			final UserCard userCard = postComments.getUserCard();
			
			/** 获取帖子内容和评论内容 **/
			final UserCard pUserCard = postComments.getpUserCard();
			final CommentInfo postAbstract = postComments.getPostAbstract();
			final CommentInfo pPostAbstract = postComments.getpPostAbstract();
			// With a parent comment the row shows two lines: this comment in commentContent1 and
			// the parent in commentContent2, and the two layers swap background colors.
			if (pPostAbstract != null && !pPostAbstract.equals("")) {
				if(postAbstract.getpUserCard() != null && !postAbstract.getpUserCard().equals("")){
					String totalStr = "回复"+ postAbstract.getpUserCard().getUserName() + ":"
									+ postAbstract.getContent();
					// Index 2 skips the two-character "回复" prefix, so the span covers only the
					// replied-to name; e.g. name "Ann" with content "hi" gives "回复Ann:hi" with
					// span 2 to 5.
					int startIndex = 2;
					int endIndex = startIndex + postAbstract.getpUserCard().getUserName().length();
					SpannableString spanableInfo = SpannableStringUtils.getClickableFaceSpan(context,totalStr, startIndex, endIndex, postAbstract.getpUserCard());
					viewHolder.commentContent1.setText(spanableInfo);
					viewHolder.commentContent1.setMovementMethod(LinkMovementMethod.getInstance());
				}else{
					viewHolder.commentContent1.setText(postAbstract.getContent());
				}
				if(pPostAbstract.getpUserCard() != null && !pPostAbstract.getpUserCard().equals("")){
					String totalStr = pUserCard.getUserName() + "回复"
										+ pPostAbstract.getpUserCard().getUserName() + ":"
										+ pPostAbstract.getContent();
					int startIndex1 = 0;
					int endIndex1 = startIndex1 + pUserCard.getUserName().length();
					// Two characters are skipped for the "回复" between the names; e.g. "Bo回复Ann:ok"
					// gives spans 0 to 2 and 4 to 7.
					int startIndex2 = endIndex1 + 2;
					int endIndex2 = startIndex2 + pPostAbstract.getpUserCard().getUserName().length();
					SpannableString spanableInfo1 = SpannableStringUtils.getClickableFaceSpan(context,totalStr, startIndex1, endIndex1,startIndex2,endIndex2, pUserCard,pPostAbstract.getpUserCard());
					viewHolder.commentContent2.setText(spanableInfo1);
				}else{
					String totalStr = pUserCard.getUserName() + ":"+ pPostAbstract.getContent();
					int startIndex = 0;
					int endIndex = startIndex + pUserCard.getUserName().length();
					SpannableString spanableInfo2 = SpannableStringUtils.getClickableFaceSpan(context,totalStr, startIndex, endIndex,pUserCard);
					viewHolder.commentContent2.setText(spanableInfo2);
				}
				// LinkMovementMethod is what lets the clickable name spans receive taps.
				viewHolder.commentContent2.setMovementMethod(LinkMovementMethod.getInstance());
				viewHolder.commentContent2.setVisibility(View.VISIBLE);
				viewHolder.postContentLayer.setBackgroundColor(context.getResources().getColor(R.color.base_bg2));
				viewHolder.postInfoLayer.setBackgroundColor(context.getResources().getColor(R.color.base_bg_tran));
			} else {
				// Both branches set commentContent2 visibility and both background colors, because
				// a recycled row may carry the other branch's state.
				viewHolder.commentContent1.setText(postAbstract.getContent());
				viewHolder.commentContent2.setVisibility(View.GONE);
				viewHolder.postContentLayer.setBackgroundColor(context.getResources().getColor(R.color.base_bg_tran));
				viewHolder.postInfoLayer.setBackgroundColor(context.getResources().getColor(R.color.base_bg2));
			}
			viewHolder.userCardLayout.setContext(context);
			viewHolder.userCardLayout.setUser(userCard);
			// A date that cannot be formatted is only printed, so the rest of the row still binds.
			try {
				viewHolder.time.setText(DisplayTimeUtil.displayTimeString(postAbstract.getCreateDate()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String imageUrl = null;
			if(postInfo != null && !postInfo.equals("")){
				viewHolder.postContentLayer.setClickable(true);
					/*****添加大V图标 ****/
				viewHolder.vipIcon.setVisibility(View.GONE);
				// The thumbnail is the post's first picture when its picture string is non-empty;
				// otherwise it is the source author's face.
				if(postInfo.getPicListstr() != null && !postInfo.getPicListstr().isEmpty()){
					imageUrl = postInfo.getPicList()[0];
				}else{
				try {
					imageUrl = srcUserCard.getUserFaceUrl();
					// userLevel is read per character: '1' at index 0 loads the yellow V, and '1'
					// at index 1 loads the blue V into the same ImageView, so the blue one wins
					// when both are set. A null card or a level shorter than two characters throws
					// here, and the exception is logged; any face URL already assigned is kept.
					if ("1".equals(String.valueOf(srcUserCard.getUserLevel().charAt(0)))) {
						viewHolder.vipIcon.setVisibility(View.VISIBLE);
						Glide.with(this.context)
								.load(R.drawable.ic_wo_yel_v)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(viewHolder.vipIcon);
					}
					if ("1".equals(String.valueOf(srcUserCard.getUserLevel().charAt(1)))) {
						viewHolder.vipIcon.setVisibility(View.VISIBLE);
						Glide.with(this.context)
								.load(R.drawable.ic_v_blue_2x)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(viewHolder.vipIcon);
					}
				} catch (Exception e) {
					L.e("Error", e.toString(), e);
				}
				}
				// imageUrl may still be null here; the placeholder drawable is passed along with
				// it.
				GlideUtil.getInstance().showNormalImage(context,viewHolder.portrait,imageUrl,R.drawable.pic_downloadfailed_230);
				viewHolder.postContent.setVisibility(View.VISIBLE);
				if(srcUserCard != null){
					viewHolder.name.setText(srcUserCard.getUserName());
					viewHolder.name.setTextColor(context.getResources().getColor(R.color.black));
				}
				try {
					if(null != postInfo.getPostType()){
					    // Types "102" and "103" show the post title and all other types show the
					    // body, matching the types that open CaseDetailActivity below.
					    if(postInfo.getPostType().equals("102")||postInfo.getPostType().equals("103")){
						  viewHolder.postContent.setText(postInfo.getPostTitle());
					   }else{
						  viewHolder.postContent.setText(postInfo.getContent());
					   }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				// With no post data the row shows a deleted-post notice and the post area is made
				// unclickable.
				viewHolder.portrait.setImageResource(R.drawable.pic_downloadfailed_230);
				viewHolder.vipIcon.setVisibility(View.GONE);
				viewHolder.postContent.setVisibility(View.GONE);
				viewHolder.name.setText("该帖子不存在或已被删除！");
				viewHolder.name.setTextColor(context.getResources().getColor(R.color.reply_me_post_is_deleted));
				viewHolder.postContentLayer.setClickable(false);
			}
			// Reply extras carry the source post id, this comment's id as the parent id and its
			// level. The context must be an Activity or the cast throws when tapped.
			viewHolder.replyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					Intent intent = new Intent(context,CommentActivity.class);
					intent.putExtra("post_id", postAbstract.getSrcPostId());
					intent.putExtra(Constant.USER_SEQ_ID, ConstantUser.getUserInfo().getUserSeqId());
					intent.putExtra("pcomment_id", postAbstract.getPostId());
					intent.putExtra("comment_level", postAbstract.getLevel());
					((Activity) context).startActivity(intent);
				}
			});
			/****点击进入帖子详情****/
			viewHolder.postContentLayer.setOnClickListener(null);
			// The listener is cleared just before this block, so if postInfo or srcUserCard is
			// null the caught exception leaves a recycled row with no stale listener from an
			// earlier row.
			try {
				postType = postInfo.getPostType();
				postId = postInfo.getPostId();
				final String userSeqId = srcUserCard.getUserSeqId();
				viewHolder.postContentLayer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = null;
						// Types 101 and 104 open PostDetailActivity, 102 and 103 open
						// CaseDetailActivity, 202 opens PostDetailFowardActivity and 204 opens
						// PostDetailFowardActivity2. Each gets the source author's id, the post id
						// and this row's position. Any other code leaves intent null, so nothing
						// starts.
						switch (Integer.parseInt(postType)) {
							case 101:
								intent = new Intent(context, PostDetailActivity.class);
								intent.putExtra(Constant.USER_SEQ_ID, userSeqId);
								intent.putExtra("post_id", postId);
								intent.putExtra("position",position);
								break;
							case 102:
								intent = new Intent(context, CaseDetailActivity.class);
								intent.putExtra(Constant.USER_SEQ_ID, userSeqId);
								intent.putExtra("post_id", postId);
								intent.putExtra("position",position);
								break;
							case 103:
								intent = new Intent(context, CaseDetailActivity.class);
								intent.putExtra(Constant.USER_SEQ_ID, userSeqId);
								intent.putExtra("post_id", postId);
								intent.putExtra("position",position);
								break;
							case 104:
								intent = new Intent(context,PostDetailActivity.class);
								intent.putExtra(Constant.USER_SEQ_ID, userSeqId);
								intent.putExtra("post_id", postId);
								intent.putExtra("position",position);
								break;
							case 202:
								intent = new Intent(context,PostDetailFowardActivity.class);
								intent.putExtra(Constant.USER_SEQ_ID, userSeqId);
								intent.putExtra("post_id", postId);
								intent.putExtra("position",position);
								break;
							case 204:
								intent = new Intent(context,PostDetailFowardActivity2.class);
								intent.putExtra(Constant.USER_SEQ_ID, userSeqId);
								intent.putExtra("post_id", postId);
								intent.putExtra("position",position);
								break;
						}
						if (intent != null) {
							context.startActivity(intent);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Resources.NotFoundException e) {
			// Only missing resources are caught here; the half-bound row is still returned.
			Log.i(logTag, e.toString());
		}
		return convertView;
	}

	/**
	 * Caches a row's view lookups so binding a recycled row skips findViewById.
	 */
	class CommentViewHolder {
		private LinearLayout firstLayer;
		private RelativeLayout secondLayer;
		private RelativeLayout postInfoLayer;
		private RelativeLayout postContentLayer;
		private UserCardLayout userCardLayout;
		private Button replyButton;
		private TextView commentContent1;
		private TextView commentContent2;
		private ImageView portrait;
		private ImageView vipIcon;
		private TextView time;
		private TextView name;
		private TextView postContent;

		private CommentViewHolder() {}
	}

}
