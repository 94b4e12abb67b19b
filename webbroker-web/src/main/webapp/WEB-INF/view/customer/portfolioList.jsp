<%@include file="/WEB-INF/view/header.jspf"%>
<c:set var="view" value="/customer/portfolioList" scope="session"/>
<c:if test="${validationErrorFlag}">
    <p><c:forEach var="f" items="${customerFields}"><t:error key="${requestScope[f += 'Error']}"/> </c:forEach></p>
</c:if>
<h2><fmt:message key="portfolio.list"/></h2>
<table>
    <tr><th><fmt:message key="portfolio.name"/></th><th><fmt:message key="portfolio.longName"/></th>
        <th><fmt:message key="portfolio.actualValue"/></th><th></th></tr>
<c:forEach var="p" items="${portfolios}">
    <tr><td><a href="${root}/customer/portfolioDetails?portfolioId=${p.id}">${p.name}</a></td><td>${p.longName}</td>
        <td>${p.actualValue}</td><td><a href="${root}/customer/positionList?portfolioId=${p.id}"><fmt:message key="portfolio.positions"/></a></td></tr>
</c:forEach>
</table>
<p><a href="${root}/customer/portfolioDetails?portfolioId=new"><fmt:message key="portfolio.new"/></a></p>
</body>
</html>
