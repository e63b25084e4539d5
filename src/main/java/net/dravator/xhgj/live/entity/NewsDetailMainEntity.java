/*
 * Bundles the parts of one news detail response, the article, recommendations, related news,
 * ask-info entries and shared public parameters, each in its own field with a plain getter and
 * setter and each null until set.
 */
package net.dravator.xhgj.live.entity;

import java.util.ArrayList;

import net.dravator.xhgj.live.entity.base.BaseEntity;

public class NewsDetailMainEntity extends BaseEntity {

      
       private ArrayList<RecommendEntity> recommend;
       /**
        * Fully qualified because this package has its own NewsDetailEntity; the field holds the
        * net.dravator.xhgj.bean class, and importing the local one would change its type.
        */
       private net.dravator.xhgj.bean.NewsDetailEntity news;
       private PublicParams publicparams;
	  
	/**
	 * Holds this package's NewsEntity, while the article field uses the bean-package detail class.
	 */
	private ArrayList<NewsEntity> relation;
	
	private ArrayList<AskInfo> askinfo;
	
	
	
	
	
	

       
       
 

	public ArrayList<RecommendEntity> getRecommend() {
		return recommend;
	}

	public void setRecommend(ArrayList<RecommendEntity> recommend) {
		this.recommend = recommend;
	}

	public PublicParams getPublicparams() {
		return publicparams;
	}

	public void setPublicparams(PublicParams publicparams) {
		this.publicparams = publicparams;
	}

	public ArrayList<NewsEntity> getRelation() {
		return relation;
	}

	public void setRelation(ArrayList<NewsEntity> relation) {
		this.relation = relation;
	}

	public ArrayList<AskInfo> getAskinfo() {
		return askinfo;
	}

	public void setAskinfo(ArrayList<AskInfo> askinfo) {
		this.askinfo = askinfo;
	}

	/**
	 * Callers receive the bean-package type, so assigning the result to this package's
	 * NewsDetailEntity does not compile without a conversion.
	 */
	public net.dravator.xhgj.bean.NewsDetailEntity getNews() {
		return news;
	}

	public void setNews(net.dravator.xhgj.bean.NewsDetailEntity news) {
		this.news = news;
	}

}
