<html><body><h3>New notifications</h3><ul><li>JEE Main registration is open: <a href="https://www.facebook.com/example-help-page">ask us</a></li></ul></body></html>
