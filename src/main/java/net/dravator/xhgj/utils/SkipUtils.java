/*
 * Opens the screen for a tapped news item, chosen by its type code. Both entry points first mark
 * the item read through ReadNewsUitls and then branch on the type. Normal, subscribed and in-app
 * ad items open NewsGroupActivity with the whole list and the position. Out-of-app ads and type
 * 1007 open their link in an external viewer, atlases open NewsDetailActivity by id, and types
 * 1008 and 1009 open the two live-room activities. skipNews also checks the network first, accepts
 * type 1104 in the list branch and prefers the detail link.
 */
package net.dravator.xhgj.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import net.dravator.xhgj.activity.NewsDetailActivity;
import net.dravator.xhgj.activity.NewsGroupActivity;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.data.HttpPostHeader;
import net.dravator.xhgj.live.activity.GaiLanActivity_ImgTxt_v400;
import net.dravator.xhgj.live.activity.GaiLanActivity_Live_v400;
import net.dravator.xhgj.view.ToastView;

/**
 * 跳转
 * 
 * */
public class SkipUtils {

	/**
	 * Takes a typed list and skips the network check; a type matched by no branch is only marked
	 * read.
	 */
	public static void skipNews2(Activity activity,
			ArrayList<NewsEntity> mNewsList, int pos) {

		NewsEntity news = mNewsList.get(pos);

		ReadNewsUitls.read(news.getId());

		if (HttpParams.NEWSTYPE_NEWS == news.getNewsType()
				|| HttpParams.NEWSTYPE_ADV_IN == news.getNewsType()
				|| HttpParams.NEWSTYPE_SUB == news.getNewsType()) {// 普通数据新闻
																	// or 软件内广告
			Bundle recover_bundle = new Bundle();
			recover_bundle.putSerializable("newsList",
					mNewsList);
			recover_bundle.putInt("pos",
					pos);

			// An in-app ad with an empty link opens nothing, while every other type in this branch
			// opens the list screen.
			if (HttpParams.NEWSTYPE_ADV_IN != news.getNewsType()
					|| !TextUtils.isEmpty(news.getLinkUrl())) {// 软件内的广告位，linkurl为""，
																// 文章，则跳转
				NewsGroupActivity.launcher(activity,
						NewsGroupActivity.class, recover_bundle);
			}
		} else if (HttpParams.NEWSTYPE_ADV_OUT == news.getNewsType()) {// 软件外广告

			if (!TextUtils.isEmpty(news.getLinkUrl())) {
				// External ad links pass through HttpPostHeader.getUrlWithParams before parsing,
				// while the 1007 branch below opens its link unchanged.
				Uri uri = Uri.parse(HttpPostHeader
						.getUrlWithParams(news.getLinkUrl()));

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			}

		} else if (HttpParams.NEWSTYPE_ATLAS == news.getNewsType()) {// 图集
			Bundle bundle = new Bundle();

			bundle.putString("docId", news.getId() + "");

			NewsDetailActivity.launcher(activity,
					NewsDetailActivity.class, bundle);

		} else if (1008 == news.getNewsType()) {// 图文直播间
			Bundle bundle = new Bundle();
			bundle.putBoolean("isPush", false);
			bundle.putBoolean("isThemeNewsDetail", false);
			// This variant sends the related id, whereas skipNews sends the item's own id for the
			// same live-room types.
			bundle.putString("id", news.getRelid()+"");
			bundle.putString("newsType",  news.getNewsType()+"");
			bundle.putBoolean("isNegitiveReport", false);

			GaiLanActivity_ImgTxt_v400
					.launcher(
							activity,
							GaiLanActivity_ImgTxt_v400.class,
							bundle);
		}else if (1009 == news.getNewsType()) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isPush", false);
			bundle.putBoolean("isThemeNewsDetail", false);
			bundle.putString("id", news.getRelid()+"");
			bundle.putString("newsType",  news.getNewsType()+"");
			bundle.putBoolean("isNegitiveReport", false);
			
			GaiLanActivity_Live_v400
					.launcher(activity,
							GaiLanActivity_Live_v400.class,
							bundle);
		} else if (1007 == news.getNewsType()) {
			if (!TextUtils.isEmpty(news.getLinkUrl())) {

				Uri uri = Uri.parse(news.getLinkUrl());

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			}

		}

	}

	public static void skipNews(Activity activity,
			ArrayList<Object> mNewsList, int pos) {

		if(NetworkUtil.getInstance().isNetwork()){
			// Elements must be NewsEntity, or this cast on the chosen position fails.
			NewsEntity news = (NewsEntity) mNewsList.get(pos);

			ReadNewsUitls.read(news.getId());

			if (HttpParams.NEWSTYPE_NEWS == news.getNewsType()
					|| HttpParams.NEWSTYPE_ADV_IN == news.getNewsType()
					|| HttpParams.NEWSTYPE_SUB == news.getNewsType()
					|| 1104 == news.getNewsType()) {// 普通数据新闻 or 软件内广告
				Bundle recover_bundle = new Bundle();
				recover_bundle.putSerializable("newsList", mNewsList);
				recover_bundle.putInt("pos", pos);

				// Copies the detail link into linkUrl when there is one; this mutates the entity
				// held in mNewsList and also feeds the in-app ad check below, while the else
				// branch writes back the same value.
				if(!TextUtils.isEmpty(news.getDetailHref())){
					news.setLinkUrl(news.getDetailHref());
				}else{
					news.setLinkUrl(news.getLinkUrl());
				}

				if (HttpParams.NEWSTYPE_ADV_IN != news.getNewsType()
						|| !TextUtils.isEmpty(news.getLinkUrl())) {// 软件内的广告位，linkurl为"",不跳转；文章，则跳转
					NewsGroupActivity.launcher(activity,
							NewsGroupActivity.class, recover_bundle);
				}
			} else if (HttpParams.NEWSTYPE_ADV_OUT == news.getNewsType()) {// 软件外广告

				if (!TextUtils.isEmpty(news.getLinkUrl())) {
					Uri uri = Uri.parse(HttpPostHeader.getUrlWithParams(news
							.getLinkUrl()));

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				}

			} else if (HttpParams.NEWSTYPE_ATLAS == news.getNewsType()) {// 图集
				Bundle bundle = new Bundle();

				bundle.putString("docId", news.getId() + "");

				NewsDetailActivity.launcher(activity,
						NewsDetailActivity.class, bundle);

			} else if (1008 == news.getNewsType()) {// 图文直播间
				Bundle bundle = new Bundle();
				bundle.putBoolean("isPush", false);
				bundle.putBoolean("isThemeNewsDetail", false);
				bundle.putString("id", news.getId()+"");
				bundle.putString("newsType",  news.getNewsType()+"");
				bundle.putBoolean("isNegitiveReport", false);

				GaiLanActivity_ImgTxt_v400
						.launcher(
								activity,
								GaiLanActivity_ImgTxt_v400.class,
								bundle);
			}else if (1009 == news.getNewsType()) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isPush", false);
				bundle.putBoolean("isThemeNewsDetail", false);
				bundle.putString("id", news.getId()+"");
				bundle.putString("newsType",  news.getNewsType()+"");
				bundle.putBoolean("isNegitiveReport", false);
				
				GaiLanActivity_Live_v400
						.launcher(activity,
								GaiLanActivity_Live_v400.class,
								bundle);
			} else if (1007 == news.getNewsType()) {
				if (!TextUtils.isEmpty(news.getLinkUrl())) {
					
					Uri uri = Uri.parse(news.getLinkUrl());
					
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				}
				
			}
		}else{
			// Without a network nothing is marked read or opened; only this toast appears.
			ToastView.showToast("请检查网络是否链接");
		}

	}

}
