/*
 * Shows an article saved in the collection by overriding loadNews: a background thread reads the
 * entry and its content through CollectionsLogic, then calls sendMessage with the content and 1,
 * or with null and 0 when there is no content.
 */
package org.drarivel.xnews_international.ui;

import org.drarivel.xnews_international.domain.NewsCollection;
import org.drarivel.xnews_international.logic.CollectionsLogic;

public class NewsDetailsForCollectionActivity extends NewsDetails2Activity {
	private NewsCollection newsCollection;
	
	@Override
	protected void loadNews()
	{
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				CollectionsLogic deepLogic = new CollectionsLogic(NewsDetailsForCollectionActivity.this);
				newsCollection = deepLogic.getNews(articleId);
				if (newsCollection != null)
				{
					currentNews = newsCollection.getNews();
				}
				content = deepLogic.getNewsContent(articleId);
				if (content != null) 
				{
					sendMessage(content, 1);
				}
				else {
					sendMessage(null, 0);
				}
			}
		}).start();
	}

}
