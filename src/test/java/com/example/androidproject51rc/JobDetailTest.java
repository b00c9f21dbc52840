/*
 * Checks a job's detail screen. Its fields are joined by a dashed separator, with HTML tags
 * stripped and entities decoded. It also checks the company screen, the company's job list reached
 * both from that screen and from the detail, and sharing through an SMS intent. The last test cuts
 * the network and expects the list's single no-info row.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J13 a row opens the job's detail; J14 its company and the company's jobs; J17 sharing it by SMS. */
public class JobDetailTest extends JobTestBase {
	/**
	 * Separator placed between consecutive label：value lines in both the detail and the company
	 * texts.
	 */
	private static final String LINE = "\n--------------------------------------\n";

	private List<String> rows(JobListActivity list) {
		ListView lv = jobs(shown(list));
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++) {
			rows.add(row(lv, i));
		}
		return rows;
	}

	@Test
	public void rowOpensTheJobsDetailWithItsTextsWithoutHtml() throws Exception {
		// Tags and entities are written into job 1's texts, so the screen must drop the tags and
		// turn &lt;, &gt; and &amp; back into characters.
		portal.execute("UPDATE Job SET Responsibility='<p>负责公司网站页面开发。</p>&lt;维护&gt;', Demand='<ul><li>熟悉HTML&amp;CSS</li></ul>' WHERE ID=1");
		JobMainActivity job = detail(searchJobs(startApp()), 0);
		assertEquals("职位详情", text(job, R.id.Title));
		assertEquals("职位名称：网站前端开发工程师" + LINE + "工作地点：山东省济南市" + LINE + "职位月薪：3000-4500元" + LINE + "招聘人数：2人" + LINE
				+ "最低学历：大专" + LINE + "年龄要求：22-35岁" + LINE + "工作经验：1年以上" + LINE + "招聘方式：全职" + LINE
				+ "岗位职责：负责公司网站页面开发。<维护>" + LINE + "岗位要求：熟悉HTML&CSS", text(job, R.id.TVJobMain));
	}

	@Test
	public void companyButtonShowsTheCompanyWhoseJobsBothJobListsShow() {
		JobMainActivity job = detail(searchJobs(startApp()), 0);
		assertEquals("济南华信软件有限公司", text(job, R.id.BTNJobMainCompanyInfo));
		click(job, R.id.BTNJobMainCompanyInfo);
		CompanyMainActivity company = next(job, CompanyMainActivity.class);
		// The company text arrives after the screen opens. Waiting for its first label avoids
		// reading it empty.
		waitUntil(() -> text(company, R.id.TVCompanyMain).startsWith("所在地区"));
		assertEquals("济南华信软件有限公司", text(company, R.id.TVCompanyMainName));
		assertEquals("所在地区：山东省济南市历下区" + LINE + "街道门牌：济南市历下区经十路1001号" + LINE + "所属行业：计算机软件/互联网" + LINE
				+ "单位性质：民营企业" + LINE + "企业规模：150-500人" + LINE + "企业信息：华信软件专注于企业管理软件的研发与服务。\n公司环境优美，福利完善。",
				text(company, R.id.TVCompanyMain));

		click(company, R.id.BTNCompanyMainJobList);
		List<String> jobs = rows(next(company, JobListActivity.class));
		// The company has 12 jobs. The first and last rows show the later date first.
		assertEquals(12, jobs.size());
		assertEquals("网站前端开发工程... 2013-05-20 济南华信软件有限公司 济南市", jobs.get(0));
		assertEquals("Java软件工程... 2013-05-15 济南华信软件有限公司 济南市", jobs.get(11));

		click(job, R.id.BTNJobMainCompanyJobList);
		// The detail's own company-jobs button must show the same list, row for row.
		assertEquals(jobs, rows(next(job, JobListActivity.class)));
	}

	@Test
	public void shareStartsAnSmsComposerNamingTheJobsPage() {
		JobMainActivity job = detail(searchJobs(startApp()), 0);
		click(job, R.id.BTNJobMainShare);
		Intent sms = nextIntent(job);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The data carries no number. The body names the company, the job and its page.
		assertEquals("smsto:", sms.getDataString());
		assertEquals("分享给你一个好职位！济南华信软件有限公司正在招聘『网站前端开发工程师』快去看看吧~http://www.jobsite32.example/personal/jb1.html\n"
				+ "职场在握，尽在职达网！", sms.getStringExtra("sms_body"));
	}

	@Test
	public void theCompanysJobsShowTheNoInfoViewWhenTheNetworkFails() {
		JobMainActivity job = detail(searchJobs(startApp()), 0);
		offline();
		click(job, R.id.BTNJobMainCompanyJobList);
		ListView lv = jobs(next(job, JobListActivity.class));
		waitUntil(() -> lv.getCount() == 1);
		// On failure the list holds a single no-info row, and a toast names the failure.
		assertEquals("没有找到相关信息", texts(rowView(lv, 0)).trim());
		assertEquals("该搜索条件下没有任何职位或网络链接失败，请选择其他搜索条件", toast());
	}
}
