/*
 * Binds search-result posts to list rows. getView reuses the PostViewHolder kept in a recycled
 * row's tag, or inflates item_search_post and caches a new holder in it. It then fills the
 * portrait, name, reformatted time and HTML content from the SearchEntity at that position. Each
 * bound row's container gets a click listener that picks a detail activity from the post's numeric
 * type and passes the user id and post id. Any exception while binding is logged, and the row view
 * is returned as far as it got.
 */
package com.lanlanix.search;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dynamic.CaseDetailActivity;
import com.lanlanix.dynamic.PostDetailActivity;
import com.lanlanix.dynamic.PostDetailFowardActivity;
import com.lanlanix.dynamic.PostDetailFowardActivity2;
import com.lanlanix.entity.SearchEntity;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchPostAdapter extends BaseAdapter {

	/**
	 * 日志
	 */
	private String logTag = getClass().getCanonicalName();
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 文章列表
	 */
	private List<SearchEntity> postList;
	/**
	 * 解析layout组件
	 */
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list itself rather than a copy of it; getCount, getItem and getView read
	 * it on every call.
	 */
	public SearchPostAdapter(Context context, List<SearchEntity> postList) {
		this.context = context;
		this.postList = postList;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.postList.size();
	}

	@Override
	public Object getItem(int i) {
		return this.postList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id, so an id belongs to a slot in the list rather than
		// to a particular post.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		PostViewHolder holder = null;
		try {
			if (view != null) {
				// A recycled row already carries the holder stored by setTag in the inflate
				// branch, so the findViewById lookups are skipped.
				holder = (PostViewHolder) view.getTag();
			}
			else {
				// 获取PostViewHolder对象
				view = inflater.inflate(R.layout.item_search_post, null);
				holder = new PostViewHolder();
				holder.container = (RelativeLayout) view.findViewById(R.id.rl_post);
				holder.posterPortrait = (ImageView) view.findViewById(R.id.iv_poster_portrait);
				holder.posterName = (TextView) view.findViewById(R.id.tv_poster_name);
				holder.postTime = (TextView) view.findViewById(R.id.tv_post_time);
				holder.postContent = (TextView) view.findViewById(R.id.tv_post_content);
				// 将PostViewHolder对象setTag(holder)
				view.setTag(holder);
			}

			// 处理文章信息
			SearchEntity post = this.postList.get(i);

			// 头像
			String posterPortrait = post.getUser_face_url();
			GlideUtil.getInstance().showNormalImage(context, holder.posterPortrait, posterPortrait, R.drawable.ic_xt_portrait);
			// 姓名
			String posterName = post.getUser_name();
			holder.posterName.setText(posterName);
			// 时间
			String postTime = post.getUpdateTime();
			// This has its own try block, so a time that fails to parse is logged and left blank, and the
			// content and click binding below still run.
			try {
				String timeStr = DDateUtils.dformatOldstrToNewstr(postTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss");
				holder.postTime.setText(timeStr);
			}
			catch (Exception e) {
				holder.postTime.setText("");
				Log.e(logTag, "", e);
			}
			// 内容
			ArrayList<String> contentAry = post.getPostContent();
			// ArrayList.toString gives "[a, b]", and dropping the first and last characters leaves
			// the elements joined by ", ". So ["<p>x</p>", "y"] becomes "<p>x</p>, y", and an
			// empty list becomes an empty string. A null list throws into the outer catch.
			String content = contentAry.toString().substring(1, contentAry.toString().length() - 1);
			holder.postContent.setText(Html.fromHtml(content, null, new MxgsaTagHandler(context)));

			// 点击跳转目的页面
			int postTypeStr = Integer.valueOf(post.getPostType());
			final String postId = post.getRecordId();
			final String userSeqId = post.getUser_seq_id();
			// These final copies exist because the anonymous listener can only capture effectively
			// final locals; they fix the values of this bind.
			final int postType = postTypeStr;
			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent postIntent = new Intent();
					// A type outside the six listed cases returns before startActivity, so tapping
					// such a row does nothing.
					switch (postType) {
					case 101:
					case 104:
						postIntent.setClass(context, PostDetailActivity.class);
						break;
					case 102:
					case 103:
						postIntent.setClass(context, CaseDetailActivity.class);
						break;
					case 202:
						postIntent.setClass(context, PostDetailFowardActivity.class);
						break;
					case 204:
						postIntent.setClass(context, PostDetailFowardActivity2.class);
						break;
					default:
						return;
					}
					postIntent.putExtra(Constant.USER_SEQ_ID, userSeqId);
					postIntent.putExtra("post_id", postId);
					context.startActivity(postIntent);
				}
			});
		}
		catch (Exception e) {
			// Failures from any step end here, including the view lookups and the list access, so
			// the returned view may be only partly bound.
			Log.e(logTag, "", e);
		}

		return view;
	}

	/**
	 * @ClassName PostViewHolder 帖子列表项的视图缓存
	 * 
	 */
	class PostViewHolder {
		/**父容器*/
		private RelativeLayout container;
		/**发帖人头像*/
		private ImageView posterPortrait;
		/**发帖人姓名*/
		private TextView posterName;
		/**发帖时间*/
		private TextView postTime;
		/**发帖内容*/
		private TextView postContent;
	}
}
